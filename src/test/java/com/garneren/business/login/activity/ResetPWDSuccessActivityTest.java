/*
 * Opens the password-set screen with entrance loginSuccess and a ThirdLoginUser in its intent,
 * then checks what finishing it does to the shared user store, preferences and EventBus. The test
 * object registers itself with EventBus before each test and unregisters after, collecting every
 * BaseEvent tag posted while the screen runs. The first test taps the done button; the second only
 * lets a countdown on the main looper run out, and both expect the same sign-in effects.
 */
package com.garneren.business.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.garneren.business.login.R;
import com.garneren.business.login.util.LoginSuccessActionUtils;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.userbase.base.data.user.ThirdLoginUser;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Agreement;

/** The "password set" page: its done button, or its countdown's end, signs the user in when it follows a login. */
@RunWith(RobolectricTestRunner.class)
public class ResetPWDSuccessActivityTest {

    /**
     * Tags of every BaseEvent heard, in order; compared as a list string, so a second or missing
     * event fails the test.
     */
    private final List<String> tags = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseEvent event) {
        tags.add(event.getTag());
    }

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Agreement.accept(app);
        // Registering the test object makes onEvent run for each BaseEvent post; the default bus
        // is a shared static instance, so stop must unregister it or later tests would still feed
        // this list.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the launch intent with an entrance value and the account to store; both tests use
     * loginSuccess.
     */
    private static Intent page(String entrance, ThirdLoginUser user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPWDSuccessActivity.class);
        intent.putExtra("entrance", entrance);
        intent.putExtra("user", user);
        return intent;
    }

    @Test
    public void doneAfterALoginStoresTheUserAndAnnouncesTheLogin() {
        ThirdLoginUser user = new ThirdLoginUser();
        user.setMobileNo("13800000000");
        user.setToken("tk");
        boolean[] ran = {false};
        // A one-element array lets the lambda record that the screen ran the shared login-success
        // action, since a captured local must stay effectively final.
        LoginSuccessActionUtils.getInstance().setLoginSuccessAction(() -> ran[0] = true);
        ResetPWDSuccessActivity screen = Robolectric.buildActivity(ResetPWDSuccessActivity.class, page("loginSuccess", user)).setup().get();

        screen.findViewById(R.id.user_btn_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("13800000000", UserManagerImpl.getInstance().getMobile());
        // The stored inner user is marked as having a password ("1") and the has_login preference
        // is saved as true.
        assertEquals("1", UserManagerImpl.getInstance().getInnerUser().hasPassword);
        assertEquals(true, SPUtils.getInstance().getParam("has_login", false));
        // Exactly one event, tagged user_login_succeed.
        assertEquals("[user_login_succeed]", tags.toString());
        assertTrue(ran[0]);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCountdownEndsAsDoneDoes() {
        ThirdLoginUser user = new ThirdLoginUser();
        user.setMobileNo("13800000000");
        ResetPWDSuccessActivity screen = Robolectric.buildActivity(ResetPWDSuccessActivity.class, page("loginSuccess", user)).setup().get();
        // After one second of looper time the button reads 2s, so the count started at 3s; nothing
        // has finished and no toast has been shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("完成 (2s)", ((Button) screen.findViewById(R.id.user_btn_done)).getText().toString());
        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Two more seconds run the count out, which signs the user in just as the done tap does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals("13800000000", UserManagerImpl.getInstance().getMobile());
        assertEquals("[user_login_succeed]", tags.toString());
    }
}
