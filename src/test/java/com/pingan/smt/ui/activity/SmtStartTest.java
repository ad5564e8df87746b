/*
 * Walks the first-launch chain under Robolectric, from splash through the guide and the permission
 * tips to the main screen. Each screen is built from the intent the previous one started, a button
 * is clicked, and the next intent's target class is checked. The test ends by reading the saved
 * permission-tips flag.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garneren.lib.base.util.SPUtils;
import com.pingan.smt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
/** The smt start: splash, the guide on the first open, the permission tips, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SmtStartTest {

    /**
     * Takes the activity's next started intent off its shadow, so a second call does not return
     * the same intent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setUp() {
    }

    @Test
    public void theFirstOpenRunsSplashGuideAndPermissionTipsToTheHomeScreen() {
        // Nothing in this test saves preferences before the splash runs, so it takes the
        // first-open path to the guide.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = next(splash);
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());

        Activity guideScreen = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_next).performClick();
        Intent tips = next(guideScreen);
        assertEquals(PermissionTipsActivity.class.getName(), tips.getComponent().getClassName());

        Activity tipsScreen = Robolectric.buildActivity(PermissionTipsActivity.class, tips).setup().get();
        tipsScreen.findViewById(R.id.permission_ok_tv).performClick();
        assertEquals(MainActivity.class.getName(), next(tipsScreen).getComponent().getClassName());
        // The flag is read with false as the default, so true shows the tips screen stored it.
        assertEquals(true, SPUtils.getInstance().getParam(PermissionTipsActivity.PERMISSION_HAS_READ, false));
    }
}
