/*
 * Shows one ID card's details, split over the two card faces, in a window flagged secure. initView
 * reads the ECARD_INFO bean and ECARD_POSIVE position from the intent, binds the views, wires the
 * "see" link and the toolbar action, and sizes the card faces. initData then asks the presenter
 * for detail records using the bean's identifier and certificateId. The presenter answers through
 * the EcardDetailView callbacks. getDetial picks the ID-card record, fills the text views from its
 * metadata and stores the record, its certificate id and its data source for the link and the
 * popup.
 */
package com.garneren.business.ecardbag.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.base.BaseEcardActivity;
import com.garneren.business.ecardbag.iview.EcardDetailView;
import com.garneren.business.ecardbag.presenter.EcardDetialPresenter;
import com.garneren.business.ecardbag.utils.DateInfoUtils;
import com.garneren.business.ecardbag.view.ErrorRecoveryPopview;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.base.util.NetworkUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;
import com.garneren.lib.ecardbag.net.resq.EcardInfoResq;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.widget.ICallBack;

import java.util.List;

@Route(path = "/ecard/info/idcard")
public class IdCardInfoActivity extends BaseEcardActivity implements EcardDetailView {
    private EcardDetialPresenter mPresenter;


    private TextView nameTv;
    private TextView sexTv;
    private TextView peopleTv;
    private TextView yearTv;
    private TextView mouthTv;
    private TextView dayTv;
    private TextView cardTv;
    private TextView addressTv;
    private TextView departmentTv;
    private TextView validityTv;
    private TextView seeTv;
    private RelativeLayout oneRl;
    private RelativeLayout twoRl;
    private EcardInfoResq.EcardInfoBean ecardInfo;
    private ErrorRecoveryPopview operatePopView;
    private String selectCertificateId;
    private String dataSource;
    private List<EcardDetailResq> mResqs;
    private Context context;
    EcardDetailResq resq = null;
    private int posvise;

    public static final String ECARD_INFO = "ecardInfo";
    public static final String ECARD_POSIVE = "id_posive";

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    // Sizes both card faces to the 428:210 aspect ratio of the available width
    private void setHeight() {
        int dp = DensityUtils.dip2px(context, 20);
        int px = getScreenWidth() - dp;
        // Worked example: a 1080 px wide screen at density 3 gives 20dp = 60 px, so px = 1020 and
        // height = 1020 * 210 / 428 = 500 after integer division.
        int height = px * 210 / 428;

        ViewGroup.LayoutParams oneRlLayoutParams = oneRl.getLayoutParams();
        oneRlLayoutParams.height = height;
        oneRl.setLayoutParams(oneRlLayoutParams);

        ViewGroup.LayoutParams twoRlLayoutParams = twoRl.getLayoutParams();
        twoRlLayoutParams.height = height;
        twoRl.setLayoutParams(twoRlLayoutParams);
    }


    /**
     * Does nothing until getDetial has stored a certificate id. The popup is created once and then
     * reused. A bean without a certificateId gets a "try again later" toast instead of the popup.
     */
    private void showPopView() {
        if (TextUtils.isEmpty(selectCertificateId)) {
            return;
        }
        if (operatePopView == null) {
            operatePopView = new ErrorRecoveryPopview(this);
        }
        operatePopView.setApha(0.5f);
        if (TextUtils.isEmpty(ecardInfo.certificateId)) {
            showToast("请稍后再试");
            return;
        }

        // Anchored under view_ and shifted 15dp right, passing the selected record's id and data
        // source to the popup.
        operatePopView.showAsDropDown(findViewById(R.id.view_), DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 0), selectCertificateId, dataSource);
    }


    @Override
    public int layoutResId() {
        // FLAG_SECURE keeps the card contents out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.pasc_ecard_activity_id_card;
    }

    @Override
    public void initView() {
        context = this;
        ecardInfo = (EcardInfoResq.EcardInfoBean) getIntent().getSerializableExtra(ECARD_INFO);
        // The position defaults to -1 when the extra is absent.
        posvise = getIntent().getIntExtra(ECARD_POSIVE, -1);
        // The presenter reports back through this activity's EcardDetailView methods and is
        // released in onDestroy.
        mPresenter = new EcardDetialPresenter(this);

        nameTv = findViewById(R.id.name_tv);
        sexTv = findViewById(R.id.sex_tv);
        peopleTv = findViewById(R.id.people_tv);
        yearTv = findViewById(R.id.year_tv);
        mouthTv = findViewById(R.id.mouth_tv);
        dayTv = findViewById(R.id.day_tv);
        addressTv = findViewById(R.id.address_tv);
        cardTv = findViewById(R.id.card_tv);
        departmentTv = findViewById(R.id.department_tv);
        validityTv = findViewById(R.id.validity_tv);
        seeTv = findViewById(R.id.see_tv);
        oneRl = findViewById(R.id.one_rl);
        twoRl = findViewById(R.id.two_rl);

        seeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resq stays null until getDetial finds an ID-card record, so taps before the data
                // arrives are ignored.
                if (resq == null) {
                    return;
                }
                // Only two identifiers lead anywhere. The first opens an image-only screen by
                // certificate id. "basic_ecard_cjrdzzz" opens the disability screen with the whole
                // record. Any other identifier does nothing.
                if (resq.identifier.equals("5ef98a7126660775041b9984")) {
                    Intent intent = new Intent(context, EcardOnlyShowImgActivity.class);
                    intent.putExtra("certificateId", resq.certificateId);
                    context.startActivity(intent);
                } else if (resq.identifier.equals("basic_ecard_cjrdzzz")) {
                    Intent intent = new Intent(context, EcardDisabilityTrueActivity.class);
                    intent.putExtra("data", resq);
                    context.startActivity(intent);
                }
            }
        });

        toolbar.setActionIcon(R.drawable.pasc_ecard_operate_icon);
        toolbar.setActionClickListener(new ICallBack() {
            @Override
            public void callBack() {
                // Records a statistics event for the "more" action before opening the popup.
                StatisticsManager.getInstance().onEvent(getString(R.string.pasc_ecard_event_id_ecard_list_page_more_click)
                        , "ecard_click",
                        getString(R.string.pasc_ecard_event_lable_ecard_list_page_more_click), "APP", null);
                showPopView();
            }
        });
        // Runs last because it needs context and both card-face layouts already bound.
        setHeight();

    }


    @Override
    public void initData() {
        mPresenter.getDetial(ecardInfo.identifier, ecardInfo.certificateId);
    }

    @Override
    public void showLoadings() {
        showLoading(null, false);
    }

    @Override
    public void dismissLoadings() {
        dismissLoading();
    }

    @Override
    public void getDetial(List<EcardDetailResq> resq) {
        // A null or empty result leaves the screen as it is.
        if (resq != null && resq.size() != 0) {
            mResqs = resq;
            // The loop does not break, so if several records mention "身份证" (ID card), the last one
            // wins.
            for (int i = 0; i < resq.size(); i++) {
                if (resq.get(i).name.contains("身份证")) {
                    selectCertificateId = resq.get(i).certificateId;
                    dataSource = resq.get(i).dataSource;
                    this.resq = resq.get(i);
                }
            }
            // Without an ID-card record, no field is filled.
            if (this.resq == null) {
                return;
            }
            List<EcardDetailResq.EcardDetailInfo> ecardMetaDataVOList = this.resq.ecardMetaDataVOList;
            String start = "";
            String end = "";
            // Each metadata entry is routed by a substring of its label. A label matching several
            // keywords goes only to the first matching branch.
            for (int i = 0; i < ecardMetaDataVOList.size(); i++) {
                String value = ecardMetaDataVOList.get(i).value;
                if (ecardMetaDataVOList.get(i).name.contains("姓名")) {
                    nameTv.setText(ecardMetaDataVOList.get(i).value);

                } else if (ecardMetaDataVOList.get(i).name.contains("身份证号码")) {
                    cardTv.setText(ecardMetaDataVOList.get(i).value);

                } else if (ecardMetaDataVOList.get(i).name.contains("性别")) {
                    sexTv.setText(ecardMetaDataVOList.get(i).value);

                } else if (ecardMetaDataVOList.get(i).name.contains("出生日期")) {
                    // The birth date is normalised by DateInfoUtils and then split on "-" into the
                    // year, month and day views.
                    String birthDate = DateInfoUtils.StringToDate(ecardMetaDataVOList.get(i).value);
                    if (!TextUtils.isEmpty(birthDate) && birthDate.contains("-")) {
                        String[] split = birthDate.split("-");
                        if (split.length > 0) {
                            yearTv.setText(split[0]);
                            mouthTv.setText(split[1]);
                            dayTv.setText(split[2]);
                        }
                    }

                } else if (ecardMetaDataVOList.get(i).name.contains("民族")) {
                    peopleTv.setText(ecardMetaDataVOList.get(i).value);

                } else if (ecardMetaDataVOList.get(i).name.contains("签发机关")) {
                    departmentTv.setText(ecardMetaDataVOList.get(i).value);

                } else if (ecardMetaDataVOList.get(i).name.contains("住址")) {
                    addressTv.setText(ecardMetaDataVOList.get(i).value);
                } else if (ecardMetaDataVOList.get(i).name.contains("有效期起始")) {
                    // "yyyy年MM月dd日" -> "yyyy.MM.dd"
                    String valueve = ecardMetaDataVOList.get(i).value;
                    // Worked example: "2015年03月12日" splits into "2015" and "03月12日", then into
                    // "03" and "12日", and the "日" is dropped, giving "2015.03.12".
                    String[] split = valueve.split("年");
                    String[] sp = split[1].split("月");
                    String replace = sp[1].replace("日", "");
                    start = split[0] + "." + sp[0] + "." + replace;
                } else if (ecardMetaDataVOList.get(i).name.contains("有效期截止")) {
                    String valueve = ecardMetaDataVOList.get(i).value;
                    // An empty end date is shown as "长期" (long-term).
                    if (TextUtils.isEmpty(valueve)) {
                        end = "长期";
                    } else {
                        String[] split = valueve.split("年");
                        String[] sp = split[1].split("月");
                        String replace = sp[1].replace("日", "");
                        end = split[0] + "." + sp[0] + "." + replace;
                    }

                }
            }
            // Produces e.g. "2015.03.12-2035.03.12". Either side stays empty if its entry is
            // absent.
            validityTv.setText(start + "-" + end);


        }
    }

    @Override
    public void onError(String errCode, String errorMsg) {
        // Without a network, a fixed network-error string is shown; otherwise the message from the
        // failed request is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.toastMsg(getResources().getString(R.string.pasc_ecard_net_error));
        } else {
            ToastUtils.toastMsg(errorMsg);
        }
    }

    @Override
    public void showServiceError(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly through finish().
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its work and its reference to this view once the activity is
        // gone.
        mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the statistics library can time the visit to this page.
        StatisticsManager.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPause(this);
    }
}
