/*
 * Lists company authorization items in a RecyclerView as a single-choice list. Each item's select
 * flag holds the selection state, and binding draws the check mark from it. A tap on a row sets
 * the flag on the tapped item and clears it on every other item. It then reports the tapped item
 * through the optional callback and rebinds all rows. The list is stored as passed, not copied, so
 * the flags are written into the caller's own items.
 */
package com.pingan.smt.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.libopenplatform.R;
import com.pingan.smt.bean.UserCompanyAuthContentBean;

import java.util.List;

public class CompanyAuthSelectAdapter extends RecyclerView.Adapter<CompanyAuthSelectAdapter.OpenAuthSelectViewHodler> {

    private List<UserCompanyAuthContentBean.ItemBean> itemList;
    private OnClickCallBack clickCallBack;

    public CompanyAuthSelectAdapter(List<UserCompanyAuthContentBean.ItemBean> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of failing.
        return itemList != null ? itemList.size() : 0;
    }

    public void setClickCallBack(OnClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    @Override
    public void onBindViewHolder(@NonNull OpenAuthSelectViewHodler hodler, @SuppressLint("RecyclerView") final int position) {
        UserCompanyAuthContentBean.ItemBean item = itemList.get(position);
        // Empty or null titles collapse the title view; both branches set visibility, so a
        // recycled row never keeps a stale state.
        if(TextUtils.isEmpty(item.title)){
            hodler.titleTV.setVisibility(View.GONE);
        }else{
            hodler.titleTV.setVisibility(View.VISIBLE);
        hodler.titleTV.setText(item.title);
        }
        // The subtitle is always hidden in this list.
        hodler.subTitleTV.setVisibility(View.GONE);
        if (item.select) {
            hodler.selectIV.setImageResource(R.drawable.paschybrid_ic_select);
        } else {
            // Resource 0 clears the check image, so a recycled row does not keep an earlier mark.
            hodler.selectIV.setImageResource(0);
        }


        // The divider is hidden only under the last row.
        if (position == itemList.size() - 1) {
            hodler.splitView.setVisibility(View.GONE);
        } else {
            hodler.splitView.setVisibility(View.VISIBLE);
        }

        hodler.rootRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three items and a tap on position 1, the flags become false, true, false
                // and the callback fires once with item 1.
                for (int i = 0; i < itemList.size(); i++) {
                    if (i == position) {
                        itemList.get(i).select = true;
                        if (clickCallBack != null) {
                            clickCallBack.onItemSelect(itemList.get(i));
                        }

                    } else {
                        itemList.get(i).select = false;
                    }

                }
                // Rebinds every row so the old check mark goes away and the new one shows.
                notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public OpenAuthSelectViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.garneren.taizhoulib.R.layout.openplatform_item_auth_select, null);
        return new OpenAuthSelectViewHodler(view);
    }

    public static class OpenAuthSelectViewHodler extends RecyclerView.ViewHolder {

        RelativeLayout rootRL;
        TextView titleTV;
        TextView subTitleTV;
        ImageView selectIV;
        View splitView;

        public OpenAuthSelectViewHodler(View itemView) {
            super(itemView);
            rootRL= itemView.findViewById(com.garneren.taizhoulib.R.id.open_auth_select_item_root);
            titleTV = itemView.findViewById(com.garneren.taizhoulib.R.id.open_auth_select_item_title);
            subTitleTV = itemView.findViewById(com.garneren.taizhoulib.R.id.open_auth_select_item_subtitle);
            selectIV = itemView.findViewById(com.garneren.taizhoulib.R.id.open_auth_select_item_select);
            splitView =  itemView.findViewById(com.garneren.taizhoulib.R.id.open_auth_select_item_split);

        }
    }

    /**
     * Tells the owner which item was chosen; it is called before the list is redrawn.
     */
    public interface OnClickCallBack {
        void onItemSelect(UserCompanyAuthContentBean.ItemBean item);
    }
}
