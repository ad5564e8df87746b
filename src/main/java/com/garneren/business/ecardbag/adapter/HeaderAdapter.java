/*
 * RecyclerView adapter over a list of detail entries that it holds itself. setNewData replaces
 * that list, and each row is inflated from the adapter's layout and bound from the entry at its
 * position. Subclasses pick another row layout through the protected constructor and change
 * binding by overriding onBindViewHolder, which reads the shared mList.
 */
package com.garneren.business.ecardbag.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneren.business.bike.R;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有人信息: the holder rows on top of a card's details, each "name:  value" (the value alone when
 * the row has no name).
 */
public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.Holder> {

    private final Context mContext;
    /**
     * setNewData copies the entries in with addAll instead of keeping the caller's list, so later
     * changes to that list reach the adapter only through another setNewData call.
     */
    protected final List<EcardDetailResq.EcardDetailInfo> mList = new ArrayList<>();
    /**
     * The layout resource inflated for every row. Holder looks up tv_name and tv_value in it, and
     * findViewById returns null for an id the layout lacks.
     */
    private final int itemLayout;

    public HeaderAdapter(Context context) {
        this(context, R.layout.pasc_ecard_detial_item_header);
    }

    protected HeaderAdapter(Context context, int itemLayout) {
        mContext = context;
        this.itemLayout = itemLayout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EcardDetailResq.EcardDetailInfo info = mList.get(position);
        // Only the name view is filled here. For example, name "Name" and value "Ann" give "Name:
        // Ann", with two spaces after the colon, and an empty or null name shows just "Ann".
        holder.name.setText(TextUtils.isEmpty(info.name) ? info.value : info.name + ":  " + info.value);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setNewData(List<EcardDetailResq.EcardDetailInfo> list) {
        mList.clear();
        // A null list simply leaves the adapter empty.
        if (list != null) {
            mList.addAll(list);
        }
        // Uses a full refresh, because the new list can differ from the old one at every position.
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            value = itemView.findViewById(R.id.tv_value);
        }
    }
}
