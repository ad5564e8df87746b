/*
 * Shows a disability card from the serializable "data" extra, an EcardDetailResq: it fills name,
 * holder code and issue date, and picks the card background from the numeric cjlbdm field.
 * initData writes to views bound in initView.
 */
package com.garneren.business.ecardbag.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.base.BaseEcardActivity;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;

public class EcardDisabilityTrueActivity extends BaseEcardActivity {
    ImageView fanmianImg;

    TextView nameTxt;
    TextView idTxt;
    TextView dateTxt;
    TextView decTxt;
    ImageView headImg;


    @Override
    public int layoutResId() {
        return R.layout.pasc_ecard_acticity_truecard;
    }

    @Override
    public void initData() {
        EcardDetailResq detailResq = (EcardDetailResq) getIntent().getSerializableExtra("data");
        nameTxt.setText(detailResq.userName);
        idTxt.setText(detailResq.certificateHolderCode);
        dateTxt.setText(detailResq.issueDate);
        // An empty cjlbdm keeps the layout's default image. "0" selects the blue background, "1"
        // the red, and any other number leaves the image unchanged.
        if (!TextUtils.isEmpty(detailResq.cjlbdm)) {
            int type = Integer.parseInt(detailResq.cjlbdm);
            if (type == 0) {
                fanmianImg.setImageResource(com.garneren.business.bike.R.drawable.bg_dibility_card_blue);
            } else if (type == 1) {
                fanmianImg.setImageResource(com.garneren.business.bike.R.drawable.bg_dibility_card_red);
            }
        }
    }

    @Override
    public void initView() {
        fanmianImg = (ImageView) findViewById(R.id.fanmian_img);
        nameTxt = (TextView) findViewById(R.id.name_txt);
        idTxt = (TextView) findViewById(R.id.id_txt);
        dateTxt = (TextView) findViewById(R.id.date_txt);
        decTxt = (TextView) findViewById(R.id.dec_txt);
    }
}
