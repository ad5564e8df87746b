package com.garneren.business.ecardbag.adapter;

import android.content.Context;

import com.garneren.business.bike.R;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;

/**
 * 证照信息: the card's own fields, each row its name and its value.
 */
public class EcardDetialAdapter extends HeaderAdapter {

    public EcardDetialAdapter(Context context) {
        super(context, R.layout.pasc_ecard_detial_item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EcardDetailResq.EcardDetailInfo info = mList.get(position);
        holder.name.setText(info.name);
        holder.value.setText(info.value);
    }
}
