/*
 * Checks the hop from an HTTP service link through WebTransferActivity to the hybrid web page.
 * HttpServiceHandler fills the URL's placeholders from the signed-in user and starts the transfer
 * screen. The transfer screen, built with create only, starts PascWebviewActivity with a
 * WebStrategy and finishes. The second test covers a blank URL and the needToolbar and
 * toolbarTitle extras.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.smt.service.HttpServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Routes;

@RunWith(RobolectricTestRunner.class)
public class WebTransferActivityTest {

    /**
     * Sets a token and userId but no mobile number, so the {mobile} placeholder later becomes
     * empty.
     */
    private static void signIn(Application app) {
        User user = new User();
        user.setToken("tok-1");
        user.userId = "u-7";
        UserManagerImpl.getInstance().setUserInfo(user);
    }

    @Test
    public void anHttpServiceOpensTheHybridPageWithTheUsersValuesFilledIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new HttpServiceHandler().handleService(host, "https://page.example/a?t={token}&u={userId}&m={mobile}", null);

        Intent transfer = Routes.nextStarted(app);
        assertNotNull(transfer);
        assertEquals(WebTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("true", transfer.getStringExtra("needLogin"));
        // create alone is enough, because the forward to the web page and the finish already
        // happen during onCreate.
        WebTransferActivity screen = Robolectric.buildActivity(WebTransferActivity.class, transfer).create().get();

        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), page.getComponent().getClassName());
        WebStrategy strategy = (WebStrategy) page.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
        assertEquals("https://page.example/a?t=tok-1&u=u-7&m=", strategy.url);
        // With no needToolbar extra the toolbar is visible (1).
        assertEquals(1, strategy.toolbarVisibility);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAUrlNothingOpensAndTheToolbarFollowsNeedToolbar() {
        signIn(RuntimeEnvironment.getApplication());
        // A URL of only spaces counts as none: nothing starts, and the screen still finishes.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), WebTransferActivity.class).putExtra("key_url", "  ");
        WebTransferActivity screen = Robolectric.buildActivity(WebTransferActivity.class, empty).create().get();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());

        // needToolbar is the string "false", which turns the toolbar off (0), and toolbarTitle
        // becomes the strategy's title.
        Intent noToolbar = new Intent(RuntimeEnvironment.getApplication(), WebTransferActivity.class)
                .putExtra("key_url", "https://page.example/b").putExtra("needToolbar", "false").putExtra("toolbarTitle", "办事");
        screen = Robolectric.buildActivity(WebTransferActivity.class, noToolbar).create().get();
        WebStrategy strategy = (WebStrategy) shadowOf(screen).getNextStartedActivity()
                .getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
        assertEquals(0, strategy.toolbarVisibility);
        assertEquals("办事", strategy.title);
    }
}
