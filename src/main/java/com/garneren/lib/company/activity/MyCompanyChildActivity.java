/*
 * Shows one registered company and its consignors, and lets the user add or remove consignors or
 * unbind the company. Launch extras supply the company code and display fields. Each onResume
 * rebuilds the shared items list from three fixed entries plus the consignors fetched from
 * CompanyApi, and the adapter renders that same list. Adding goes from the input dialog to
 * checkPhone, then either routes to the add-consignor screen or opens a notice dialog that can
 * send an SMS. Removing and unbinding each pass through a confirm dialog before their request, and
 * every subscription is collected in disposables.
 */
package com.garneren.lib.company.activity;

import com.garneren.lib.router.BaseJumper;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.garneren.lib.common.base.BaseActivity;
import com.garneren.lib.common.utils.NetworkUtils;
import com.garneren.lib.common.view.InputDialog;
import com.garneren.lib.common.view.OnInputListener;
import com.garneren.lib.company.R;
import com.garneren.lib.company.api.CompanyApi;
import com.garneren.lib.company.adapter.CompanyAdapter;
import com.garneren.lib.company.resp.ConsignorInfoResp;
import com.garneren.lib.company.resp.ValidPrincipalResp;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.widget.OnActionClickListener;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.OnSingleChoiceListener;
import com.garneren.lib.widget.dialog.bottomchoice.BottomChoiceDialogFragment;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

@Route(path = "/company/my/child")
public class MyCompanyChildActivity extends BaseActivity {

    /**
     * Read from the int extra "creditCode", so it is 0 when that extra is absent. The consignor
     * list, SMS and unbind requests use it, and removeConsignor gets it as a string.
     */
    private int companyCode;
    private CompanyAdapter adapter;

    /**
     * Backing list shared with the adapter. initData replaces it before building the adapter.
     * After that it is only cleared and refilled in place, so the adapter keeps reading the same
     * instance.
     */
    private List<ConsignorInfoResp> items = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Holds whichever confirm dialog is current. showDialog, showRemoveConsignorDialog and
     * showDelDialog each dismiss a visible one and overwrite this field. Their listeners dismiss
     * through this field rather than through the dialogFragment argument they receive.
     */
    ConfirmDialogFragment confirmDialog;
    LinearLayout addCompanyLayout;
    /**
     * Built in initView. Its listener hands the entered text to checkPhone, which dismisses the
     * dialog once a response or a non-network error arrives.
     */
    InputDialog inputDialog;
    /**
     * Filled from the "name", "companyname" and "legalType" extras. They fill the fixed company
     * row, and companyName is also used in the removal text and the add-consignor bundle.
     */
    private String name;
    private String companyName;
    private String legalType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_child;
    }

    @Override
    protected void initView() {
        // The key is "creditCode" but is read as an int, and the value is kept as companyCode.
        companyCode = getIntent().getIntExtra("creditCode", 0);
        name = getIntent().getStringExtra("name");
        companyName = getIntent().getStringExtra("companyname");
        legalType = getIntent().getStringExtra("legalType");
        setTitle("我的企业");
        recyclerView = findViewById(R.id.recyclerView);
        addCompanyLayout = findViewById(R.id.lin_add_company);
        // The add-company layout is hidden every time this screen is built.
        addCompanyLayout.setVisibility(View.GONE);
        // Must run after recyclerView is assigned, because initData sets the layout manager and
        // adapter on it. inputDialog is created below, which works because the add-click callback
        // only reads it when tapped.
        initData();

        setUnderLineShow(true);

        // The toolbar action opens the bottom sheet, whose single choice leads to the unbind
        // confirmation.
        toolbar.setActionClickListener(new OnActionClickListener() {
            @Override
            public void callBack() {
                showBottonDialog();
            }
        });

        inputDialog = new InputDialog(MyCompanyChildActivity.this, R.style.MyDialog, new OnInputListener() {
            @Override
            public void onInput(String phone) {
                checkPhone(phone);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView means that returning from the add-consignor screen
        // rebuilds the list with fresh server data.
        loadCompanyInfo();
    }

    @Override
    protected void initData() {
        Log.e("==","=====initData");
        // A fresh list is created and handed to the adapter, so both refer to the same object from
        // here on.
        items = new ArrayList<>();
        adapter = new CompanyAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CompanyAdapter.Callback() {
            @Override
            public void onAddClick() {
                //点击添加人员，显示输入号码的弹框
                inputDialog.show();
            }

            @Override
            public void onRemoveClick(String phone, String idCard, String name) {
                // companyCode is turned into a string here, and showRemoveConsignorDialog passes
                // that string on to removeConsignor as creditCode.
                showRemoveConsignorDialog(phone,companyCode+"" , idCard,name);
            }

        });

    }

    private void loadCompanyInfo() {
        Log.e("==","=====getaData");
        //上面的信息是写死的，下面列表是请求接口获取的
        items.clear();
        // The fixed rows go first: header, company and footer, built with 2001, 2002 and 2004 as
        // the first constructor argument. Fetched consignors are appended after the footer. For
        // example, two consignors give a list of size 5, with the consignors at indexes 3 and 4.
        ConsignorInfoResp headerItem = new ConsignorInfoResp(2001, "您在工商局注册登记的企业信息如下");
        ConsignorInfoResp companyItem = new ConsignorInfoResp(2002, "您在工商局注册登记的企业信息如下");
        ConsignorInfoResp footerItem = new ConsignorInfoResp(2004, "");

        companyItem.enterpriseName=companyName;
        companyItem.legalRepresentative=name;
        companyItem.legalType=legalType;
        // type is set to 2002 explicitly, matching the value passed to the constructor.
        companyItem.type= 2002;

        items.add(headerItem);
        items.add(companyItem);
        items.add(footerItem);
        disposables.add(CompanyApi.getConsignorList(companyCode)
                .subscribe(new Consumer<List<ConsignorInfoResp>>() {
                    @Override
                    public void accept(List<ConsignorInfoResp> consignors) throws Exception {
                        Log.e("==","=====managerConsignorList");
                        // A null or empty result leaves only the three fixed rows.
                        // notifyDataSetChanged runs in either case, so the cleared-and-rebuilt
                        // list is always redrawn.
                        if (consignors!=null && consignors.size()!=0) {
                            items.addAll(consignors);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The list keeps the three fixed entries and is refreshed before the
                        // error is reported.
                        adapter.notifyDataSetChanged();
                        // When the device is offline, the network message replaces the generic
                        // failure toast. The two toasts never both appear.
                        if (!NetworkUtils.isNetworkAvailable(MyCompanyChildActivity.this)) {
                            showToast("当前网络不佳，请稍后重试");
                            return;
                        }
                        showToast("获取数据失败");
                    }
                }));
    }

    /**
     * Looks up the entered number and routes by the result. On success the outcome depends on
     * status, and on error it depends on the ApiV2Error code.
     */
    private void checkPhone(String phone) {
        disposables.add(CompanyApi.checkUser(phone)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((ValidPrincipalResp) o);
                    }

                    // The input dialog is closed first on every successful response. A null
                    // response is handled like status "2". Any status other than "0", "1" or "2"
                    // only closes the dialog.
                    public void handleResponse(ValidPrincipalResp checkResponse) throws Exception {
                        inputDialog.dismiss();
                        if (checkResponse==null) {
                            showDialog(phone, "2", "注册");
                            return;
                        }
                        switch (checkResponse.status) {
                            case "2"://2.用户未注册
                                showDialog(phone, "2", "注册");
                                break;
                            case "1"://1.用户未完成实名认证
                                showDialog(phone, "1", "完成实名认证");
                                break;
                            case "0":
                                // Bundle for the route below: the entered phone, the int
                                // companyCode, companyName, and the user's name, idCard and
                                // headImg (stored as "headUrl") from the response.
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", phone);
                                bundle.putInt("companyCode", companyCode);
                                bundle.putString("companyName", companyName);
                                bundle.putString("name", checkResponse.userName);
                                bundle.putString("idCard", checkResponse.idCard);
                                bundle.putString("headUrl", checkResponse.headImg);
                                BaseJumper.jumpBundleARouter("/company/add/consignor", bundle);
                                break;
                                default:
                                    break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Returns before dismissing, so while offline the input dialog stays open
                        // with the entered number.
                        if (!NetworkUtils.isNetworkAvailable(MyCompanyChildActivity.this)) {
                            showToast("当前网络不佳，请稍后重试");
                            return;
                        }
                        inputDialog.dismiss();

                        // The error is cast to ApiV2Error and its code is compared as a string.
                        // Code 30005 opens the same notice as status "2", and 30006 opens the one
                        // for status "1" with slightly different wording. Any other code shows the
                        // server's message.
                        ApiV2Error apiError = (ApiV2Error) throwable;
                        if ("30005".equals(apiError.getCode() + "")) {
                            showDialog(phone, "2", "注册");
                        } else if ("30006".equals(apiError.getCode() + "")) {
                            showDialog(phone, "1", "完成个人实名认证");
                        } else {
                            showToast(apiError.getMsg());
                        }
                    }
                }));
    }

    /**
     * s is inserted twice into the description. type is not shown; it is only forwarded to sendSms
     * when the user taps the SMS button. Callers pair "2" with "注册" and "1" with the real-name
     * text.
     */
    public void showDialog(String phone, String type, String s) {
        if (confirmDialog != null && confirmDialog.isVisible()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new ConfirmDialogFragment.Builder()
                .setCancelable(true)
                .setDesc("该用户尚未" + s + "，暂无法添加，请等待委托人完成" + s + "后再尝试.")
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialogFragment) {
                        // The SMS request is sent before the dialog is dismissed, and the dialog
                        // does not wait for its result.
                        sendSms(phone, type);
                        confirmDialog.dismiss();
                    }
                })
                .setCloseText("好的")
                .setCancelable(true)
                .setConfirmText("短信通知")
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialogFragment) {
                        confirmDialog.dismiss();
                    }
                })
                .build();
        confirmDialog.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    // 短信通知：type 1 完成实名认证，2 注册
    private void sendSms(String phone, String type) {
        // The response body is never read, so any successful response shows the success toast.
        disposables.add(CompanyApi.sendSms(phone, companyCode, type)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) throws Exception {
                        showToast("发送短信成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable(MyCompanyChildActivity.this)) {
                            showToast("当前网络不佳，请稍后重试");
                            return;
                        }
                        showToast("发送短信失败");
                    }
                }));
    }


    private void showRemoveConsignorDialog(String phone, String creditCode, String idCard, String name) {
        if (confirmDialog != null && confirmDialog.isVisible()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new ConfirmDialogFragment.Builder()
                .setDesc(Html.fromHtml("<font color=\"#333333\">" + "是否移除<font  color=\"#408AEF\">" +name + "（" + idCard + "）</font>作为"+companyName+"公司委托人角色" + "</font >"))
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialogFragment) {
                        // creditCode is the string form of companyCode that came through
                        // onRemoveClick.
                        removeConsignor(phone, creditCode);
                        confirmDialog.dismiss();
                    }
                })
                .setCloseText("取消")
                .setTitle("提示")
                .setCancelable(true)
                .setTitleColor(Color.parseColor("#333333"))
                .setConfirmText("确认")
                .setConfirmTextColor(Color.parseColor("#408AEF"))
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialogFragment) {
                        confirmDialog.dismiss();
                    }
                })
                .build();
        confirmDialog.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    /**
     * 移除委托人
     * 参数：phone(手机号), creditCode(信用代码)
     */
    private void removeConsignor(String phone, String creditCode) {
        disposables.add(CompanyApi.removeConsignor(phone, creditCode)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) throws Exception {
                        // The body is read as a string and parsed into BaseResp. Only code "200"
                        // counts as success, and then loadCompanyInfo rebuilds the list so the
                        // removed consignor disappears. An empty body shows the generic
                        // fetch-failure toast instead of the removal-failure one.
                        String resposeContent = responseBody.string();
                        if (TextUtils.isEmpty(resposeContent)) {
                            showToast("获取数据失败");
                        } else {
                            Gson gson = new Gson();
                            BaseResp<?> response = gson.fromJson(resposeContent, BaseResp.class);
                            if (response != null && response.code.equals("200")) {
                                showClearSucceed("移除成功", R.drawable.mine_cache_succeed);
                                loadCompanyInfo();
                            }else{
                                showClearSucceed("移除失败", R.drawable.commmon_toast_cacle);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable(MyCompanyChildActivity.this)) {
                            showToast("当前网络不佳，请稍后重试");
                            return;
                        }
                        showClearSucceed("移除失败", R.drawable.commmon_toast_cacle);
                    }
                }));
    }


    /**
     * Sends companyCode as a string. Success closes this screen, a null parse shows the
     * unbind-failure notice, and any other code shows the server's msg.
     */
    private void unbindCompany() {
        disposables.add(CompanyApi.unbindCompany(companyCode+"")
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) throws Exception {
                        String resposeContent = responseBody.string();
                        if (TextUtils.isEmpty(resposeContent)) {
                            showClearSucceed("解绑失败", R.drawable.commmon_toast_cacle);
                        } else {
                            Gson gson = new Gson();
                            BaseResp<?> response = gson.fromJson(resposeContent, BaseResp.class);
                            if (response != null && response.code.equals("200")) {
                                showClearSucceed("解绑成功", R.drawable.mine_cache_succeed);
                                // The success notice is shown before finish(), and the screen
                                // closes right after.
                                finish();
                            } else if (response == null) {
                                showClearSucceed("解绑失败", R.drawable.commmon_toast_cacle);
                            } else {
                                showToast(response.msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable(MyCompanyChildActivity.this)) {
                            showToast("当前网络不佳，请稍后重试");
                            return;
                        }
                        showClearSucceed("解绑失败", R.drawable.commmon_toast_cacle);
                    }
                }));
    }

    public void showBottonDialog() {
        // This local list shadows the items field, so the adapter's data is not affected.
        ArrayList<CharSequence> items = new ArrayList<>();

        SpannableString spannableString1 = new SpannableString("解绑企业");
        // The red span covers the whole label, from index 0 to the label's length of 4.
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#F35C49")), 0, "解绑企业".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        items.add(spannableString1);

        // The sheet has one entry, so onSingleChoice ignores pos and always opens the unbind
        // confirmation.
        new BottomChoiceDialogFragment.Builder().setItems(items)
                .setOnSingleChoiceListener(new OnSingleChoiceListener() {
                    @Override
                    public void onSingleChoice(DialogFragment dialogFragment, int pos) {
                        showDelDialog();
                    }


                })
                .setOnCloseListener(new OnCloseListener() {
                    @Override
                    public void onClose(DialogFragment dialogFragment) {
                        ((BottomChoiceDialogFragment) dialogFragment).dismiss();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "BottomChoiceDialogFragment");
    }

    /**
     * Shown from the bottom sheet. Confirming starts unbindCompany and then dismisses the dialog.
     * Cancelling only dismisses it, so nothing is sent.
     */
    public void showDelDialog() {
        if (confirmDialog != null && confirmDialog.isVisible()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new ConfirmDialogFragment.Builder()
                .setCancelable(true)
                .setDesc(Html.fromHtml("<font color=\"#333333\">" + "解绑企业后将自动解绑企业下所有已授权的委托人权限，是否确认解绑" + "</font>"))
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialogFragment) {
                        unbindCompany();
                        confirmDialog.dismiss();
                    }
                })
                .setCloseText("取消")
                .setCancelable(true)
                .setCloseTextColor(Color.parseColor("#666666"))
                .setConfirmTextColor(Color.parseColor("#F35C49"))
                .setConfirmText("解绑")
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialogFragment) {
                        confirmDialog.dismiss();
                    }
                })
                .build();
        confirmDialog.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }

}
