/*
 * Fills a ListView with payment options, one row per PayBean. Each row shows the option's name and
 * icon, a checked or unchecked mark from isCheck, and a discount note chosen by the option's pay
 * type. The note is hidden when that remark is blank after trimming and shown otherwise.
 */
package com.pingan.smt.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.taizhoulib.R;
import com.pingan.smt.bean.PayBean;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends BaseAdapter {
    private Context context;
    private List<PayBean> list;
    private List<ImageView> ivList = new ArrayList<>();
    /**
     * Created once from the context in the constructor and used for every row.
     */
    LayoutInflater inflater;

    public PayAdapter(Context context, List<PayBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing convertView, so no earlier row
        // state has to be reset.
        View contentView = inflater.inflate(R.layout.item_pay_info, null, true);
        ImageView image_iv = (ImageView) contentView.findViewById(R.id.image_iv);
        TextView pay_name_tv = (TextView) contentView.findViewById(R.id.pay_name_tv);
        ImageView pay_state_tv = (ImageView) contentView.findViewById(R.id.pay_state_tv);
        TextView discount_des_tv = (TextView) contentView.findViewById(R.id.discount_des_tv);
        PayBean pay = list.get(position);
        // A null entry leaves the row with the layout's default texts and images.
        if (null != pay) {
            pay_name_tv.setText(pay.getPayName());
            image_iv.setBackgroundResource(pay.getDrawable());
            if (pay.isCheck()) {
                pay_state_tv.setBackgroundResource(R.drawable.pay_check);
            } else {
                pay_state_tv.setBackgroundResource(R.drawable.pay_nocheck);
            }
            // Each of the four types reads its own remark getter; a type outside ALIPAY, WECHAT,
            // UNION and WALLET leaves the note at the layout's default visibility.
            if (pay.getPayType().equals("ALIPAY")) {
                // For example, a remark of "  " trims to empty and hides the note, while " 5% off
                // " is shown as stored, spaces included.
                if (TextUtils.isEmpty(pay.getAlipayRemark().trim())) {
                    discount_des_tv.setVisibility(View.GONE);
                } else {
                    discount_des_tv.setVisibility(View.VISIBLE);
                    discount_des_tv.setText(pay.getAlipayRemark());
                }
            } else if (pay.getPayType().equals("WECHAT")) {
                if (TextUtils.isEmpty(pay.getWechatRemark().trim())) {
                    discount_des_tv.setVisibility(View.GONE);
                } else {
                    discount_des_tv.setVisibility(View.VISIBLE);
                    discount_des_tv.setText(pay.getWechatRemark());
                }
            } else if (pay.getPayType().equals("UNION")) {
                if (TextUtils.isEmpty(pay.getUnionRemark().trim())) {
                    discount_des_tv.setVisibility(View.GONE);
                } else {
                    discount_des_tv.setVisibility(View.VISIBLE);
                    discount_des_tv.setText(pay.getUnionRemark());
                }
            } else if (pay.getPayType().equals("WALLET")) {
                if (TextUtils.isEmpty(pay.getWalletRemark().trim())) {
                    discount_des_tv.setVisibility(View.GONE);
                } else {
                    discount_des_tv.setVisibility(View.VISIBLE);
                    discount_des_tv.setText(pay.getWalletRemark());
                }
            }

        }
        return contentView;
    }
}
