/*
 * Adds AffairsPageFragment to a bare FragmentActivity, finds the view labelled "政务" and clicks it.
 * It then checks that the hybrid page starts with the fixed demo URL in its WebStrategy.
 */
package com.pingan.smt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class AffairsPageFragmentTest {

    @Test
    public void theDoorShowsAndOpensTheDemoPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AffairsPageFragment fragment = new AffairsPageFragment();
        // commitNow attaches the fragment at once, so getView already returns its view on the next
        // lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View door = Views.findText(fragment.getView(), "政务");
        assertNotNull(door);
        // isShown is true only if the view and every ancestor are visible, so this proves the door
        // is on screen, not just in the layout.
        assertTrue(door.isShown());
        door.performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), page.getComponent().getClassName());
        WebStrategy strategy = (WebStrategy) page.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
        assertEquals("http://smt-open.yun.city.example/demo/shenzhen/?area=jixian&openweb=paschybrid#/", strategy.url);
    }
}
