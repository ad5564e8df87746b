/*
 * Checks parts of the base layer under Robolectric. It confirms that user state set through
 * UserManagerImpl is what the managers reached through AppProxy report and what gets persisted. It
 * also checks that AuthResultActivity renders its title and status extras, and that
 * ConfirmDialogFragment shows its texts and passes itself to its confirm listener.
 */
package com.garneren.lib;

import static testsupport.Views.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.loginauth.R;
import com.garneren.loginauth.ui.activity.AuthResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import user.session.LoginHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Before
    public void setUp() {
        // What RTNApplication does first at start.
    }

    @Test
    public void loginStateIsSavedAndReadBackThroughTheUserManager() {
        // A user with an id, a mobile and a token is enough for the manager reached through
        // AppProxy to report a login.
        User user = new User();
        user.setUserId("u1");
        user.setMobileNo("13800000000");
        user.setToken("t1");
        UserManagerImpl.getInstance().setUserInfo(user);
        assertTrue(AppProxy.getInstance().getUserManager().isLogin());

        // Replaces only the token: the saved JSON below must hold the new token t2 and still keep
        // userId u1.
        LoginHelper.saveLoginToken("t2");

        assertEquals("t2", AppProxy.getInstance().getUserManager().getToken());
        // The login flag is read back as a Boolean with false as its default, so a missing key
        // fails the check.
        assertEquals(Boolean.TRUE, SPUtils.getInstance().getParam("has_login", false));
        // The persisted user is JSON text under key "user" in the "pasc_user" preferences; the
        // empty default makes both contains checks fail if nothing was written.
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("pasc_user", Context.MODE_PRIVATE).getString("user", "");
        assertTrue(saved, saved.contains("\"token\":\"t2\"") && saved.contains("\"userId\":\"u1\""));

        // Logging out through the user manager must also clear the login state that the account
        // manager reports.
        UserManagerImpl.getInstance().logout();
        assertFalse(AppProxy.getInstance().getAccountManager().isLogin());
    }

    @Test
    public void authResultShowsTheTitleInItsToolbarAndTheSucceededStatus() {
        // The status extra "succeed" must render as the succeeded label, and the title extra as
        // the toolbar title.
        AuthResultActivity activity = Robolectric.buildActivity(AuthResultActivity.class,
                new Intent().putExtra("title", "企业登记").putExtra("status", "succeed")).setup().get();

        PascToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("企业登记", toolbar.getTitle().toString());
        assertEquals("登记成功", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void confirmDialogShowsItsTextsAndHandsItselfToTheConfirmListener() {
        AuthResultActivity activity = Robolectric.buildActivity(AuthResultActivity.class).setup().get();
        List<ConfirmDialogFragment> confirmed = new ArrayList<>();
        // The confirm listener only records what it receives, so the checks can show it was called
        // once, with the dialog itself.
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setTitle("提示").setDesc("需要实名认证").setConfirmText("去认证")
                .setOnConfirmListener(confirmed::add).build();

        dialog.show(activity.getSupportFragmentManager(), "ConfirmDialogFragment");
        // Idling the main looper runs the fragment transaction started by show, so the dialog's
        // view exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertTrue(findText(root, "提示") != null && findText(root, "需要实名认证") != null);
        findText(root, "去认证").performClick();
        assertEquals(1, confirmed.size());
        assertSame(dialog, confirmed.get(0));
    }

}
