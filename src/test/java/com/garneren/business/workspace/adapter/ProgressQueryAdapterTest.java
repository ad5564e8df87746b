/*
 * Feeds ProgressQueryAdapter lists of MyAffairItem and lays the RecyclerView out at a fixed 1080
 * by 1920 pixels so rows are created at once, then reads the row titles, status icons and
 * dividers. The icon helper compares the resource id each status drawable was created from.
 */
package com.garneren.business.workspace.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.business.workspace.R;
import com.garneren.lib.workspace.bean.MyAffairItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgressQueryAdapterTest {

    /**
     * Items differ only in name and status number; the status picks the icon.
     */
    private static MyAffairItem item(String name, int status) {
        MyAffairItem item = new MyAffairItem();
        item.deptYwName = name;
        item.applyDate = "2026-12-01";
        item.statuNo = status;
        return item;
    }

    private static RecyclerView shown(List<MyAffairItem> items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ProgressQueryAdapter(items));
        activity.setContentView(list);
        // Measuring and laying out by hand is needed because nothing draws the test activity;
        // without it the RecyclerView would have no children to inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static int icon(View row) {
        // Shadowing the drawable gives the resource id it was loaded from.
        return shadowOf(((ImageView) row.findViewById(R.id.statusIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void atMostTwoRowsWithTheirStatusIconsAndNoDividerAfterTheLastItem() {
        // Three items with room for more, yet only two rows appear: the adapter shows at most two.
        List<MyAffairItem> three = new ArrayList<>();
        three.add(item("户籍迁入", 2));
        three.add(item("社保转移", 7));
        three.add(item("公积金提取", 3));
        RecyclerView list = shown(three);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("户籍迁入", ((TextView) first.findViewById(R.id.tv_progress_query_title)).getText().toString());
        // Status 2 maps to the finished icon, 7 to wait-audit, and 3 (below) to reject.
        assertEquals(R.drawable.workspace_ic_finished, icon(first));
        assertEquals(R.drawable.workspace_ic_wait_audit, icon(list.getChildAt(1)));
        // With three items the second row is not the last item, so its divider stays visible.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_progress_query_divider).getVisibility());

        // Only the items with status 7 and 3 remain; the second row is now the last item, showing
        // the reject icon and no divider.
        List<MyAffairItem> two = new ArrayList<>(three.subList(1, 3));
        list = shown(two);
        assertEquals(R.drawable.workspace_ic_reject, icon(list.getChildAt(1)));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_progress_query_divider).getVisibility());
    }
}
