/*
 * Lists the name/value pairs of one card's detail record in a RecyclerView. setNewData replaces
 * the rows and refreshes the view. The last position gets view type 1, which uses the disability
 * header layout with a "look info" link; every other row uses the plain header layout. Clicking
 * the link passes the record held in mResq to the OnItemClick callback given to the constructor.
 */
package com.garneren.business.ecardbag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.garneren.business.bike.R;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;
import com.garneren.lib.ecardbag.net.resq.EcardInfoResq;

import java.util.ArrayList;
import java.util.List;

public class DisabilityHeaderAdatpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * setNewData copies entries into this list, so later changes to the caller's list do not show
     * here.
     */
    private List<EcardDetailResq.EcardDetailInfo> mSortedList = new ArrayList<>();
    OnItemClick mOnItemClick;
    /**
     * Read when the link is clicked, not when the holder is built, so reassigning it changes what
     * the callback receives.
     */
    public EcardDetailResq mResq;

    public DisabilityHeaderAdatpter(Context context, EcardDetailResq resq,OnItemClick onItemClick) {
        mContext = context;
        mResq = resq;
        mOnItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View vItem = LayoutInflater.from(mContext).inflate(R.layout.pasc_ecard_detial_item_header_disability, parent, false);
            return new DisabilityCardlHolder(vItem);
        }
        View vItem = LayoutInflater.from(mContext).inflate(R.layout.pasc_ecard_detial_item_header, parent, false);
        return new CardlHolder(vItem);
    }

    @Override
    public int getItemCount() {
        return mSortedList == null ? 0 : mSortedList.size();
    }

    // The last row uses the disability layout with the "look info" link
    @Override
    public int getItemViewType(int position) {
        // With 4 rows, only position 3 returns 1 and the rest fall back to the default type 0.
        // With a single row, that row gets the disability layout.
        if (position == mSortedList.size() - 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setCardInfo(holder, mSortedList.get(position));
    }

    /**
     * Both holder kinds render identically: "name:  value", or the bare value when the name is
     * empty.
     */
    private void setCardInfo(RecyclerView.ViewHolder holder, EcardDetailResq.EcardDetailInfo ecardInfoBean) {
        if (holder instanceof CardlHolder) {
            CardlHolder cardlHolder = (CardlHolder) holder;
            if (!TextUtils.isEmpty(ecardInfoBean.name)) {
                cardlHolder.name.setText(ecardInfoBean.name+":  "+ecardInfoBean.value);
            } else {
                cardlHolder.name.setText(ecardInfoBean.value);
            }
        }else if (holder instanceof DisabilityCardlHolder){
            DisabilityCardlHolder cardlHolder = (DisabilityCardlHolder) holder;
            if (!TextUtils.isEmpty(ecardInfoBean.name)) {
                cardlHolder.name.setText(ecardInfoBean.name+":  "+ecardInfoBean.value);
            } else {
                cardlHolder.name.setText(ecardInfoBean.value);
            }
        }
    }

    public void setNewData(List<EcardDetailResq.EcardDetailInfo> list) {
        mSortedList.clear();
        mSortedList.addAll(list);
        notifyDataSetChanged();
    }

    public List<EcardDetailResq.EcardDetailInfo> getData() {
        // Returns the live backing list, so edits made through it skip notifyDataSetChanged.
        return mSortedList;
    }

    public interface OnDeletListerner {
        void onDelect(EcardInfoResq.EcardInfoBean item, int position);
    }

    public class CardlHolder extends RecyclerView.ViewHolder {
        TextView name;

        public CardlHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    public class DisabilityCardlHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView lookInfoTxt;



        public DisabilityCardlHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            lookInfoTxt = itemView.findViewById(R.id.pasc_ecard_look_info_txt);
            // One listener per holder, reused across rebinds. It reports the clicked view together
            // with the adapter's record.
            lookInfoTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.onClick(v,mResq);
                }
            });
        }
    }

    public interface OnItemClick{
        void onClick(View v,EcardDetailResq resq);
    }
}
