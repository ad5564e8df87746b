/*
 * Binds affair items to rows with a title, an application date and a status icon, and shows at
 * most two rows however long the list is.
 */
package com.garneren.business.workspace.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.business.workspace.R;
import com.garneren.lib.workspace.bean.MyAffairItem;

import java.util.List;

public class ProgressQueryAdapter extends BaseQuickAdapter<MyAffairItem, BaseViewHolder> {

    public ProgressQueryAdapter(List<MyAffairItem> data) {
        super(R.layout.workspace_item_main_news_item, data);
        // Keeps the same list reference so convert can compare each item with the list's last
        // element.
        this.data = data;
    }

    List<MyAffairItem> data;

    @Override
    public int getItemCount() {
        // With five items this gives min(2, 5) = 2 rows, and with one item it gives 1.
        return Math.min(2, super.getItemCount());
    }

    @Override
    public void convert(BaseViewHolder helper, MyAffairItem item) {
        TextView title = helper.getView(R.id.tv_progress_query_title);
        TextView tvTime = helper.getView(R.id.tv_progress_query_time);
        ImageView statusIcon = helper.getView(R.id.statusIcon);

        View divider = helper.getView(R.id.tv_progress_query_divider);
        // The comparison is by reference, so the divider is hidden only on the row that holds the
        // exact object stored at the end of data.
        divider.setVisibility(item == data.get(data.size() - 1) ? View.GONE : View.VISIBLE);

        title.setText(item.deptYwName);
        tvTime.setText(item.applyDate);
        // Status 2 shows the finished icon and 3 the reject icon. Status 1 and any value not
        // listed fall back to the wait-audit icon.
        switch (item.statuNo) {
            case 1:
                statusIcon.setImageResource(R.drawable.workspace_ic_wait_audit);
                break;
            case 2:
                statusIcon.setImageResource(R.drawable.workspace_ic_finished);
                break;

            case 3:
                statusIcon.setImageResource(R.drawable.workspace_ic_reject);
                break;
            default:
                statusIcon.setImageResource(R.drawable.workspace_ic_wait_audit);
                break;
        }
    }
}
