/*
 * Lets a signed-in user add an enterprise by entering its name and unified social credit code.
 * initView fills in the legal representative's name and a masked ID number, and links both input
 * fields to afterChange, which enables the submit text once both fields have content. Submitting
 * runs addCompany, which checks the inputs, merges them into the stored user-info JSON and posts
 * that JSON to a gateway endpoint. After a successful add the screen closes, or, when it was
 * opened with entranceId 1, it opens the web page passed in the url extra.
 */
package com.garneren.lib.company.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.jszwfw.utilslibrary.JLog;
import com.garneren.business.mine.R;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.common.base.BaseActivity;
import com.garneren.lib.common.utils.ButtonUtils;
import com.garneren.lib.common.utils.NetworkUtils;
import com.garneren.lib.company.utils.StringUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnSingleChoiceListener;
import com.garneren.lib.widget.dialog.bottomchoice.BottomChoiceDialogFragment;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.lib.widget.toolbar.ClearEditText;
import com.UserSession;
import app.config.ApiKeys;
import app.config.AppConfig;
import app.http2.ApiClient;
import callback.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under /company/add/main; it handles clicks on its own views and text changes from the
 * two ClearEditText fields.
 */
@Route(path = "/company/add/main")
public class CompanyAddActivity extends BaseActivity implements View.OnClickListener, ClearEditText.EditTextChangeListener {
    private ClearEditText etName;
    private TextView name;
    private TextView idCard;
    private TextView txtType;
    private ClearEditText etCode;
    private TextView tvAgreeTip;
    private RelativeLayout relt_choose;
    /**
     * Zero-based index of the legal-person type last picked in the type dialog; it starts at 0, so
     * the first entry is highlighted on the first opening.
     */
    int selectPosition = 0;
    private ConfirmDialogFragment dialogFragment;
    /**
     * Type code from 1 to 3, mapped from the dialog position by showBottonDialog; addCompany also
     * sets it to 1 before sending.
     */
    private int selectPositioon;
    /**
     * Read from the entranceId extra in initData, default 0; only the value 1 keeps the screen
     * open and launches a web page after a successful add.
     */
    private int entranceId;


    /**
     * Each validation failure shows a toast and returns before any loading indicator appears.
     */
    public void addCompany(String name, String code) {
        if (StringUtils.isEmpty(name)) {
            showToast("企业名称不能为空");
            return;
        }

        if (StringUtils.isEmpty(code)) {
            showToast("社会信用代码不能为空");
            return;
        }
        // Spaces are stripped before counting, so "9131 0000 1234 5678 9X" counts as 18 characters
        // and passes; any other length, such as 17, ends at the toast in the else branch.
        String replace = code.replace(" ", "");
        int length = replace.length();
        if (length == 15 || length == 18) {
            selectPositioon = 1;
            // When the stored user info is null or empty, the method ends silently: no loading, no
            // request and no message.
            String userInfo = UserSession.getUserInfo();
            if (userInfo != null && !"".equals(userInfo)) {
                showLoading();
                // The JSON gets the entered values, again without spaces, plus the current user's
                // name and certificate number; if the stored text is not valid JSON, the exception
                // is only logged and the unchanged text is still sent.
                try {
                    JSONObject jsonObject = new JSONObject(userInfo);
                    jsonObject.put("pgName", name.replace(" ", ""));
                    jsonObject.put("creditCode", code.replace(" ", ""));
                    jsonObject.put("name", UserSession.getCurrentUser().getName());
                    jsonObject.put("certNo", UserSession.getCurrentUser().getCertNo());
                    userInfo = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The showLoading call above is balanced by a dismissLoading call in every
                // callback branch below.
                ApiClient
                        .newGatewayRequest(AppConfig.INSTANCE.getEffectiveHttpUrl() + "api-gateway/welvitra-jags-server/interface/", "YOUR_APP_MARK",
                                "addEnterprisesByPerToken",
                                ApiKeys.GW_ACCESS_KEY,
                                ApiKeys.GW_SECRET_KEY, true)
                        .addParam("appMark", "YOUR_APP_MARK")
                        .addParam("params", userInfo)
                        .request(new ResultCallback<String>() {
                            @Override
                            public void onFail(int code, String msg) {
                                dismissLoading();

                                JLog.d("jis", "addCompany.onFail=" + msg);
                                // A failure shows a message only when the device has no usable
                                // network; any other failure is only logged and the form stays as
                                // it was.
                                if (!NetworkUtils.isNetworkAvailable(CompanyAddActivity.this)) {
                                    showToast("当前网络不佳，请稍后重试");
                                }
                            }

                            @Override
                            public void onSuccess(String result) {
                                dismissLoading();
                                JLog.d("jis", "addCompany.onSuccess=" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A missing retcode falls back to "-1", so only an explicit
                                    // "000000" counts as success.
                                    if ("000000".equals(jsonObject.optString("retcode", "-1"))) {
                                        showClearSucceed("添加成功", R.drawable.mine_cache_succeed);

                                        // With the default entranceId of 0 the screen closes; with
                                        // 1 it stays open and hands the url extra to the hybrid
                                        // container.
                                        if (entranceId != 1) {
                                            finish();
                                        } else {
                                            WebStrategy webStrategy = new WebStrategy();
                                            Intent intent = getIntent();
                                            webStrategy.url = intent.getStringExtra("url");
                                            PascHybrid.getInstance().start(CompanyAddActivity.this, webStrategy);
                                        }

                                    } else {
                                        // Shows the server's msg when one is present, otherwise a
                                        // generic failure text.
                                        String msg = jsonObject.optString("msg", "添加失败，请稍后再试！");
                                        showToast(msg);

                                    }
                                } catch (Exception e) {
                                    // Covers malformed JSON and any exception thrown while
                                    // handling success; dismissLoading runs again here, even if it
                                    // already ran above.
                                    dismissLoading();
                                    showToast("数据解析失败，请稍后再试！");
                                    e.printStackTrace();
                                }

                            }
                        });


            }

        } else {
            showToast("请输入15位或者18位合法的统一的社会信用代码");
        }
    }


    /**
     * Runs on every change to either field and re-reads both, so the button state always matches
     * the current pair of values; TextUtils.isEmpty counts spaces as content, so space-only input
     * enables the button and leaves the stricter checks to addCompany.
     */
    @Override
    public void afterChange(String
                                    s) {
        String name = etName.getText().toString();
        String toString = etCode.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(toString)) {
            tvAgreeTip.setAlpha(0.3f);
            tvAgreeTip.setEnabled(false);
        } else {
            tvAgreeTip.setAlpha(1f);
            tvAgreeTip.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        // A missing extra gives 0, which selects the close-on-success path.
        entranceId = getIntent().getIntExtra("entranceId", 0);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        Intent intent = getIntent();
        Log.d("CompanyAddActivity","str:"+intent.getStringExtra("url"));
        setTitle("添加企业");
        setUnderLineShow(true);
        tvAgreeTip = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_agree_tip);
        name = (TextView) findViewById(com.garneren.taizhoulib.R.id.name);
        idCard = (TextView) findViewById(com.garneren.taizhoulib.R.id.id_card);
        txtType = (TextView) findViewById(com.garneren.taizhoulib.R.id.txt_type);
        relt_choose = (RelativeLayout) findViewById(com.garneren.taizhoulib.R.id.relt_choose);
        etName = (ClearEditText) findViewById(com.garneren.taizhoulib.R.id.et_name);
        etCode = (ClearEditText) findViewById(com.garneren.taizhoulib.R.id.et_code);
        tvAgreeTip.setText("认证并添加");
        tvAgreeTip.setOnClickListener(this);
        relt_choose.setOnClickListener(this);
        // Any exception while reading the user data, such as an absent user or an ID shorter than
        // 14 characters, closes the screen.
        try {
            // The ID keeps its characters before index 2 and from index 14 on, and the twelve in
            // between become asterisks; an 18-character ID therefore shows its first 2 and last 4
            // characters.
            name.setText("法定代表人：" + AppProxy.getInstance().getUserManager().getUserName());
            // Mask the middle digits of the ID card number
            idCard.setText("身份证号码：" + AppProxy.getInstance().getUserManager().getUserInfo().getIdCard().replace(
                    AppProxy.getInstance().getUserManager().getUserInfo().getIdCard().substring(2, 14),
                    "************"));
        } catch (Exception e) {
            finish();
        }
        etName.setEditTextChangeListener(this);
        etCode.setEditTextChangeListener(this);
        // Starts disabled, so an empty form cannot be submitted before afterChange first runs.
        tvAgreeTip.setEnabled(false);

        toolbar.setActionClickListener(new ICallBack() {
            @Override
            public void callBack() {
                showBottonFeedBackDialog();
            }
        });

    }

    @Override
    public int layoutResId() {
        return com.garneren.taizhoulib.R.layout.activity_company_add;
    }


    @Override
    public void onClick(View v) {
        int posi = v.getId();
        // The double-click guard is keyed on the submit view's id for every click, so taps on the
        // type row and the submit text share one throttle.
        if (ButtonUtils.isFastDoubleClick(com.garneren.taizhoulib.R.id.tv_agree_tip)) {
            return;
        }

        if (posi == com.garneren.taizhoulib.R.id.tv_agree_tip) {
            addCompany(etName.getText().toString(), etCode.getText().toString());
        } else if (posi == com.garneren.taizhoulib.R.id.relt_choose) {
            showBottonDialog();
        }
    }

    public void showBottonDialog() {
        final ArrayList<CharSequence> items = new ArrayList<>();
        // Maps list positions 0, 1 and 2 to type codes 1, 2 and 3.
        int[] selectPositionValues = new int[]{1, 2, 3};
        SpannableString spannableString = new SpannableString("企业法人");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#408AEF")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString("社会组织法人");
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString3 = new SpannableString("事业单位法人");
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        items.add(spannableString);
        items.add(spannableString2);
        items.add(spannableString3);

        // Highlight the currently selected item
        for (int i = 0; i < items.size(); i++) {
            // Colors the entry at selectPosition blue and the others black across their full
            // length, on top of the fixed colors set above.
            if (i == selectPosition) {
                ((SpannableString) items.get(selectPosition)).setSpan(new ForegroundColorSpan(Color.parseColor("#408AEF")), 0, ((SpannableString) items.get(selectPosition)).toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ((SpannableString) items.get(i)).setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, ((SpannableString) items.get(i)).toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        new BottomChoiceDialogFragment.Builder()
                .setTitle("请选择法人类型")
                .setItems(items)
                .setCloseText("取消")
                .setOnSingleChoiceListener(new OnSingleChoiceListener<BottomChoiceDialogFragment>() {
                    @Override
                    public void onSingleChoice(BottomChoiceDialogFragment dialog, int which) {
                        // Stores both the index, for highlighting on the next opening, and the
                        // mapped type code; the label shows the item's plain text.
                        selectPosition = which;
                        txtType.setText(items.get(which).toString());
                        selectPositioon = selectPositionValues[which];
                        dialog.dismiss();

                    }
                })
                .setOnCloseListener(new OnCloseListener<BottomChoiceDialogFragment>() {
                    @Override
                    public void onClose(BottomChoiceDialogFragment dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "BottomChoiceDialogFragment");


    }

    /**
     * Offers a single feedback entry; choosing it opens the feedback page with needLogin set to
     * true, then closes the sheet.
     */
    public void showBottonFeedBackDialog() {
        final ArrayList<CharSequence> items = new ArrayList<>();

        SpannableString spannableString = new SpannableString("问题反馈");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        items.add(spannableString);

        new BottomChoiceDialogFragment.Builder()
                .setItems(items)
                .setOnSingleChoiceListener(new OnSingleChoiceListener<BottomChoiceDialogFragment>() {
                    @Override
                    public void onSingleChoice(BottomChoiceDialogFragment dialog, int which) {

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("needLogin", true);
                        BaseJumper.jumpBundleARouter("/feedback/feedback/main", bundle);
                        dialog.dismiss();
                    }
                })
                .setOnCloseListener(new OnCloseListener<BottomChoiceDialogFragment>() {
                    @Override
                    public void onClose(BottomChoiceDialogFragment dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "BottomChoiceDialogFragment");

    }

    /**
     * Dismisses any earlier notice that is still visible, so two mismatch notices never stack.
     */
    public void showDialog(String msg) {
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.dismiss();
        }
        String content = "您输入的企业信息与您在工商局登记注册的信息不符，请核对后重新提交。";
        // A non-empty msg replaces the default text and gets a short lead-in.
        if (!TextUtils.isEmpty(msg)) {
            content = "您输入的企业信息," + msg;
        }
        dialogFragment = new ConfirmDialogFragment.Builder()
                .setDesc(content)
                .setCloseText("确定")
                .setCancelable(true)
                .setHideConfirmButton(true)
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialog) {
                        // Dismisses through the field, which holds the dialog built just above
                        // unless showDialog has run again since.
                        dialogFragment.dismiss();
                    }
                })
                .build();
        dialogFragment.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }
}
