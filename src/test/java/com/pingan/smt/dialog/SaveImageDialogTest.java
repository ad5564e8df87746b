/*
 * Runs the news save-image behavior directly on a plain activity with a page's JSON of title, rich
 * content, link and related news. It then searches the newest dialog's view tree for the title and
 * the related item.
 */
package com.pingan.smt.dialog;

import static org.junit.Assert.assertNotNull;
import static testsupport.Views.findText;

import android.app.Activity;
import android.view.View;

import com.pingan.smt.behavior.NewsSaveImageBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SaveImageDialogTest {

    /** PASC.app.newsSaveImage opens the save-image card with the page's news. */
    @Test
    public void theNewsSaveImageBehaviorShowsTheNewsCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler is called directly, without the web container, so the last two arguments are
        // null.
        new NewsSaveImageBehavior().handler(activity, "{\"title\":\"新闻标题\",\"richContent\":\"正文\","
                + "\"articleLink\":\"https://news.example/a\",\"otherNews\":[\"相关一\"]}", null, null);

        // The decor view holds the whole card, so every text the dialog shows can be searched from
        // it.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(card, "新闻标题"));
        assertNotNull(findText(card, "相关一"));
    }
}
