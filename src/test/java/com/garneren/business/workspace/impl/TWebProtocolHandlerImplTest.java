/*
 * Calls TWebProtocolHandlerImpl.handle with web URLs and reads the WebStrategy from the intent the
 * activity was asked to start. The URL is passed on unchanged, and the appTitle query value,
 * percent-decoded, becomes the page title; an empty appTitle gives no title.
 */
package com.garneren.business.workspace.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TWebProtocolHandlerImplTest {

    /**
     * getNextStartedActivity takes the recorded intent off the queue, so each call reads the next
     * start in turn.
     */
    private static WebStrategy opened(Activity activity) {
        return (WebStrategy) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
    }

    @Test
    public void aPagesUrlOpensInTheWebPageTitledByItsAppTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TWebProtocolHandlerImpl handler = new TWebProtocolHandlerImpl();
        // appTitle is percent-encoded UTF-8, and the expected title is its decoded text.
        String route = "https://page.example/news?id=3&appTitle=%E6%96%B0%E9%97%BB";

        handler.handle(activity, route);
        WebStrategy strategy = opened(activity);
        assertEquals(route, strategy.url);
        assertEquals("新闻", strategy.title);

        // The three-argument call with "1" is checked the same way; an empty appTitle leaves the
        // title null rather than empty.
        handler.handle(activity, "https://page.example/plain?appTitle=", "1");
        strategy = opened(activity);
        assertEquals("https://page.example/plain?appTitle=", strategy.url);
        assertNull(strategy.title);
    }
}
