/*
 * Tests two tag screens against a MockWebServer from ScreenHarness: the first-time picker
 * TagSelectAvtivity and the editor TagTabEditActivity. Each test queues the tag list first and
 * then the save answers, in order. It drives clicks on laid-out RecyclerView items and reads the
 * saved JSON back through names. dragCallback reaches the editor's ItemTouchHelper callback, so a
 * drag can be simulated without touch events.
 */
package com.garneren.taizhou.qianrenqianmain.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.lib.company.ScreenHarness;
import com.garneren.taizhou.qianrenqianmain.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TagTest {

    /**
     * Three tags, the first two selected. Both tests use it as the load answer, the picker only
     * after clearing every selection.
     */
    private static final String TAGS = "{\"code\":\"200\",\"data\":["
            + "{\"id\":\"1\",\"name\":\"教育\",\"selected\":\"1\"},"
            + "{\"id\":\"2\",\"name\":\"医疗\",\"selected\":\"1\"},"
            + "{\"id\":\"3\",\"name\":\"交通\",\"selected\":\"0\"}]}";

    /**
     * Collects, in request order, the names of tags whose selected field equals the given string,
     * each followed by a comma. For a body with the first and third tags selected, asking for "1"
     * returns the first name, a comma, the third name and a comma. No match gives an empty string.
     */
    private static String names(RecordedRequest request, String selected) {
        StringBuilder out = new StringBuilder();
        JsonArray tags = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonArray();
        for (int i = 0; i < tags.size(); i++) {
            if (selected.equals(tags.get(i).getAsJsonObject().get("selected").getAsString())) {
                out.append(tags.get(i).getAsJsonObject().get("name").getAsString()).append(',');
            }
        }
        return out.toString();
    }

    /** First-time picker: OK is enabled by a pick, saving closes it, and it is not shown again. */
    @Test
    public void pickedTagsAreSavedOnce() throws Exception {
        MockWebServer server = ScreenHarness.start();
        // Replacing every selected 1 with 0 leaves no tag picked when the picker opens. The second
        // queued answer is for the save.
        server.enqueue(new MockResponse().setBody(TAGS.replace("\"selected\":\"1\"", "\"selected\":\"0\"")));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        TagSelectAvtivity.show(mine);
        TagSelectAvtivity activity = Robolectric.buildActivity(TagSelectAvtivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        ScreenHarness.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        View ok = activity.findViewById(R.id.tv_ok);

        // Measuring and laying out the grid creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 900, 900);
        // Picking the third tag enables OK and picking it again disables it, so OK tracks whether
        // any tag is picked. The final pick is the first tag alone.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(ok.isEnabled());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(ok.isEnabled());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ok.performClick();

        // The first recorded request is the tag load; the second is the save.
        server.takeRequest(5, TimeUnit.SECONDS);
        // Only the first tag, the one left picked, is saved as selected.
        assertEquals("教育,", names(server.takeRequest(5, TimeUnit.SECONDS), "1"));
        ScreenHarness.waitFor(activity::isFinishing);
        // After a save, show starts no activity for the same host.
        TagSelectAvtivity.show(mine);
        assertNull(shadowOf(mine).getNextStartedActivity());
        server.shutdown();
    }

    /** Editing: a tag added from all tags, the user's tags dragged into a new order, then saved in it. */
    @Test
    public void tagsAreAddedReorderedAndSaved() throws Exception {
        MockWebServer server = ScreenHarness.start();
        server.enqueue(new MockResponse().setBody(TAGS));
        // Queued in order: the load, a failing save with code 500, then a succeeding save.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"保存失败\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        TagTabEditActivity activity = ScreenHarness.open("/tag/tagEdit", new Bundle());
        RecyclerView all = activity.findViewById(R.id.custom_all_rv);
        RecyclerView edit = activity.findViewById(R.id.edit_rv);
        // Under all tags, only the one unselected tag is offered.
        ScreenHarness.waitFor(() -> all.getAdapter().getItemCount() == 1);

        all.measure(0, 0);
        all.layout(0, 0, 900, 900);
        // Clicking its label adds it to the user's tags, which reveals the edit list holding all
        // three.
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tag).performClick();
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(3, edit.getAdapter().getItemCount());

        edit.measure(0, 0);
        edit.layout(0, 0, 900, 900);
        // onMove from position 2 to 0 moves the added tag to the front, and clearView ends the
        // drag as a release would.
        ItemTouchHelper.Callback drag = dragCallback(edit);
        drag.onMove(edit, edit.findViewHolderForAdapterPosition(2), edit.findViewHolderForAdapterPosition(0));
        drag.clearView(edit, edit.findViewHolderForAdapterPosition(0));

        activity.findViewById(R.id.tv_edit).performClick();
        // These consume the load and the failed save. The failure shows the server's msg and keeps
        // the edit list open.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        ScreenHarness.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, edit.getVisibility());

        activity.findViewById(R.id.tv_edit).performClick();
        // The second save sends the dragged order: the added tag first, then the two original tags
        // in their previous order.
        assertEquals("交通,教育,医疗,", names(server.takeRequest(5, TimeUnit.SECONDS), "1"));
        // A successful save hides the edit list.
        ScreenHarness.waitFor(() -> edit.getVisibility() == View.GONE);
        server.shutdown();
    }

    /**
     * ItemTouchHelper attaches itself as an item decoration, so the decorations are scanned for it
     * and its private mCallback field is read by reflection. With no helper attached, the method
     * throws.
     */
    private static ItemTouchHelper.Callback dragCallback(RecyclerView recycler) throws Exception {
        for (int i = 0; i < recycler.getItemDecorationCount(); i++) {
            if (recycler.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(recycler.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no drag helper");
    }
}
