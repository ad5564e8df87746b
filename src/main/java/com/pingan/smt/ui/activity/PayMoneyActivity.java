/*
 * Runs a top-up screen for a ride account: it loads a payment-method config, fills a selectable
 * list of methods, shows the current balance, and lets the user pick or type an amount in yuan.
 * The recharge button checks the amount against a 100-yuan cap that includes the balance, converts
 * it to whole fen and, by the chosen payWay, asks the server for an order through RideCodeBiz. The
 * order response becomes JSON for RecordClient (Alipay, WeChat) or a tn for the UnionPay plugin,
 * while the wallet path first looks up a wallet account. Outcomes come back through
 * onActivityResult or a main-thread EventBus event, and these call queryAddCreditResult (except on
 * a UnionPay cancel), which reads the orderID stored when the order was created. Shared state
 * across callbacks is payWay, payCardNo, orderID, nowBalance and isSelectPay, and every request
 * sits in one CompositeDisposable cleared in onDestroy.
 */
package com.pingan.smt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.garneren.business.login.third.ThirdLoginContract;
import com.garneren.business.login.util.ThirdPartUtils;
import com.garneren.business.mine.activity.BaseStatusActivity;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.common.utils.NetworkUtils;
import com.garneren.lib.company.StringUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.taizhoulib.R;
import com.pingan.smt.bean.PayBean;
import com.pingan.smt.bean.req.RideConfigResp;
import com.pingan.smt.bean.resp.AccountInfoResp;
import com.pingan.smt.bean.resp.AddCreditResultResp;
import com.pingan.smt.bean.resp.RechargeAilpayResp;
import com.pingan.smt.bean.resp.RechargeUnionResp;
import com.pingan.smt.net.RideCodeBiz;
import com.pingan.smt.ui.adapter.PayAdapter;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import reactive.ResultConsumer;

import recording.RecordClient;
import recording.RecordRequest;

import app.util.IntentUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ARouter path lets other modules open this screen by route instead of by class.
 */
@Route(path = "/mineNew/pay/money")
public class PayMoneyActivity extends BaseStatusActivity {

    private ImageView backIv;
    private TextView rechargePaymentTv;
    private TextView currentBalanceTv;
    private EditText rechargeMoneyTv;
    private TextView tenTv;
    private TextView twentyTv;
    private TextView thirtyTv;
    private TextView fiftyTv;
    private TextView oneHundredTv;
    private TextView seventyTv;
    private ListView listview;
    private TextView rechargeNowTv;
    private TextView tvPhone;

    private PayAdapter payAdapter;
    /**
     * Shared with PayAdapter as the same instance: initData appends to it and item taps flip the
     * check flags, and each change shows only after notifyDataSetChanged.
     */
    private List<PayBean> list = new ArrayList<PayBean>();
    /**
     * Holds every request subscription made here; clearing it in onDestroy disposes them, so no
     * response callback runs against this screen's views afterwards.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The default is "ALIPAY", but recharge stays blocked by isSelectPay until the user taps a
     * list item, which overwrites this value.
     */
    private String payWay = "ALIPAY";
    /**
     * Sent with Alipay and WeChat orders; selecting Union, Alipay or WeChat resets it to "".
     */
    private String payCardNo = "";
    /**
     * Written from an order response and read by queryAddCreditResult, so a status query before
     * any order sends "".
     */
    private String orderID = "";
    /**
     * Balance in fen as reported by the server; the recharge check divides it by 100, so 8000 here
     * counts as 80 yuan.
     */
    private Float nowBalance = 0f;
    private Context context;

    /**
     * Null until queryConfigInfo succeeds; initData does nothing while it is null.
     */
    private RideConfigResp paywayconfig;

    /**
     * True only after a list tap that passed its install check; the recharge button refuses to go
     * on while it is false.
     */
    private boolean isSelectPay = false;
    /**
     * Raw text of the amount field, in yuan, taken when recharge is pressed.
     */
    private String money;
    /**
     * Kept as a field so the dialog's own listeners can dismiss it.
     */
    private ConfirmDialogFragment dialogFragmentCert;
    private ThirdLoginContract.Presenter thirdLoginPresenter;

    private String wxCode;
    private String myWxOpenId;

    @Override
    public int layoutResId() {
        return R.layout.activity_pay_info;
    }

    /**
     * Receives the UnionPay plugin's outcome in the "pay_result" extra. Success and fail both
     * query the order status with the stored orderID; cancel only shows a toast, and any other
     * value or a null Intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("ddebug", "---onActivityResult---");

        if (null == data) {
            return;
        }
        String msg = "";
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            msg = "云闪付成功";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

            queryAddCreditResult();
        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "云闪付失败！";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

            queryAddCreditResult();
        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = "用户取消了云闪付支付";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the views before starting queryConfigInfo, because that request's callback sets the
     * history link visibility and fills the list; the listeners are wired while the list is still
     * empty, so taps do nothing until the config arrives.
     */
    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        context = this;
        // Panning instead of resizing keeps the layout fixed while the keyboard is up, with the
        // focused amount field moved into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Paired with the unregister in onDestroy; registration is what lets onPayReuslt receive
        // payment events.
        EventBus.getDefault().register(this);
        setImmerseLayout(findViewById(R.id.my_bg));
        backIv = findViewById(R.id.back_iv);
        rechargePaymentTv = findViewById(R.id.recharge_payment_tv);
        currentBalanceTv = findViewById(R.id.current_balance_tv);
        rechargeMoneyTv = findViewById(R.id.recharge_money_tv);
        tenTv = findViewById(R.id.ten_tv);
        twentyTv = findViewById(R.id.twenty_tv);
        thirtyTv = findViewById(R.id.thirty_tv);
        fiftyTv = findViewById(R.id.fifty_tv);
        oneHundredTv = findViewById(R.id.one_hundred_tv);
        seventyTv = findViewById(R.id.seventy_tv);
        listview = findViewById(R.id.listview);
        rechargeNowTv = findViewById(R.id.recharge_now_tv);
        tvPhone = findViewById(R.id.tvPhone);

        // Asynchronous; the method list stays empty until its success callback runs initData.
        queryConfigInfo();


         //充值金额按钮是否可以点击
        setBottomBtnNextClickable();
        // The adapter wraps the same list object that initData fills later.
        payAdapter = new PayAdapter(context, list);
        listview.setAdapter(payAdapter);
        // Acts as single selection: every row is unchecked, then the tapped row is checked and its
        // pay type becomes payWay.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list != null && list.size() > 0) {
                    // This is set on any tap, and an install check below clears it again when it
                    // returns early. By then payWay has already switched to the tapped method.
                    isSelectPay = true;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    payWay = list.get(position).getPayType();
                    if (payWay.equals("UNION")) {
                        payCardNo = "";
                    }
                    // 检查手机是否已安装支付宝
                    else if (payWay.equals("ALIPAY")) {

                        if (!ThirdPartUtils.isAlipayAppInstalledAndSupported(PayMoneyActivity.this)) {
                            ToastUtils.toastMsg("请先下载并安装支付宝");
                            isSelectPay = false;
                            return;
                        }

                        payCardNo = "";

                    }
                    // 检查手机是否已安装微信
                    else if (payWay.equals("WECHAT")) {

                        if (!ThirdPartUtils.isWxAppInstalledAndSupported(PayMoneyActivity.this)) {
                            ToastUtils.toastMsg("请先下载并安装微信");
                            isSelectPay = false;
                            return;
                        }

                        payCardNo = "";
                    }
                    else if (payWay.equals("WALLET")) {

                    }


                    // Redraws the rows so the new check mark shows; the early returns above skip
                    // this call.
                    payAdapter.notifyDataSetChanged();

                }

            }
        });


        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each preset writes its amount, which fires the TextWatcher and resets all presets;
        // setMoneyBg runs again and only then is this button highlighted, so the highlight has to
        // come last or a reset would erase it. The other five presets follow the same steps.
        tenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeMoneyTv.setText("10");
                setMoneyBg();
                tenTv.setBackgroundResource(R.drawable.pay_money_btn_check);
                tenTv.setTextColor(Color.parseColor("#387FE0"));
            }
        });
        twentyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeMoneyTv.setText("20");
                setMoneyBg();
                twentyTv.setBackgroundResource(R.drawable.pay_money_btn_check);
                twentyTv.setTextColor(Color.parseColor("#387FE0"));
            }
        });
        thirtyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeMoneyTv.setText("30");
                setMoneyBg();
                thirtyTv.setBackgroundResource(R.drawable.pay_money_btn_check);
                thirtyTv.setTextColor(Color.parseColor("#387FE0"));
            }
        });
        fiftyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeMoneyTv.setText("50");
                setMoneyBg();
                fiftyTv.setBackgroundResource(R.drawable.pay_money_btn_check);
                fiftyTv.setTextColor(Color.parseColor("#387FE0"));
            }
        });
        oneHundredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeMoneyTv.setText("100");
                setMoneyBg();
                oneHundredTv.setBackgroundResource(R.drawable.pay_money_btn_check);
                oneHundredTv.setTextColor(Color.parseColor("#387FE0"));
            }
        });
        seventyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeMoneyTv.setText("70");
                setMoneyBg();
                seventyTv.setBackgroundResource(R.drawable.pay_money_btn_check);
                seventyTv.setTextColor(Color.parseColor("#387FE0"));
            }
        });
        // Checks run in order: a method must be chosen, the text must be non-empty and pass
        // isFloatNo, and the amount must be above 0, at most 100 yuan, and keep balance plus
        // amount at or below 100 yuan; only then does loading start and a request go out.
        rechargeNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectPay) {
                    ToastUtils.toastMsg("请先选择支付方式");
                } else {
                    money = rechargeMoneyTv.getText().toString();
                    if (money.isEmpty()) {
                        ToastUtils.toastMsg("请输入充值金额");
                    } else if (isFloatNo(money)) {
                        float amount = Float.parseFloat(money);
                        // The comparison is on the parsed float, so "0.00" and "0" both count as
                        // zero here.
                        if (amount == 0) {
                            ToastUtils.toastMsg("充值金额大于0元");
                        } else if (amount > 100f) {
                            ToastUtils.toastMsg("最大金额不超过100元");
                        } else if (nowBalance / 100f + amount > 100f) {
                            ToastUtils.toastMsg("账户余额最多不超过100元");
                        } else {
                            // Each request path below dismisses this loading state in both its
                            // success and error callbacks.
                            showLoading();

                            // The amount is rounded to the nearest whole fen, so 20.5 yuan
                            // gives "2050".
                            unitFenMoney = String.valueOf(Math.round(amount * 100));  // 单位：分
                            // Both branches route the same way; the first passes only the part
                            // before a decimal point. WeChat goes through queryAddAilpayCredit as
                            // well, since that method builds its payment data by payWay, and
                            // WALLET first looks up the wallet account.
                            if (unitFenMoney.contains(".")) {
                                int bit = unitFenMoney.indexOf(".");
                                if (payWay.equals("UNION")) {
                                    queryAddUnionCredit(unitFenMoney.substring(0, bit));
                                }
                                else if (payWay.equals("ALIPAY")) {
                                    queryAddAilpayCredit(unitFenMoney.substring(0, bit));
                                }
                                else if (payWay.equals("WECHAT")) {
                                    queryAddAilpayCredit(unitFenMoney.substring(0, bit));
                                }
                                else if (payWay.equals("WALLET")) {
                                    queryPayAccountId(unitFenMoney.substring(0, bit));
                                }
                            } else {
                                if (payWay.equals("UNION")) {
                                    queryAddUnionCredit(unitFenMoney);
                                }
                                else if (payWay.equals("ALIPAY")) {
                                    queryAddAilpayCredit(unitFenMoney);
                                }
                                else if (payWay.equals("WECHAT")) {
                                    queryAddAilpayCredit(unitFenMoney);
                                }
                                else if (payWay.equals("WALLET")) {
                                    queryPayAccountId(unitFenMoney);
                                }
                            }

                        }
                    } else {

                        ToastUtils.toastMsg("数据格式不正确");
                    }
                }

            }
        });
        // Opens the dialer with a fixed service number; the view argument is not read.
        tvPhone.setOnClickListener(view -> callShopPhone(view));


        // Shown or hidden by the config's enabledAddCreditHistory flag; a tap opens a web page in
        // the PascHybrid container.
        rechargePaymentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebStrategy webStrategy = new WebStrategy();
                if (AppProxy.getInstance().isProductionEvn()) {
                    webStrategy.url = "https://pay.example/car-yards-module/#/topUp";
                } else {
                    webStrategy.url = "https://pay.example/car-yards-module/#/topUp";
                }
                PascHybrid.getInstance().start(PayMoneyActivity.this, webStrategy);
            }
        });


        //监听输入框的变化
        listenerEditText();
    }

    /**
     * Builds one candidate bean per method and appends the enabled ones in the order Union,
     * Wallet, Alipay, WeChat, which is the order the list shows. Each config value has the form
     * minVersion+flag: with "120+true", a versionCode of 125 adds the method and 110 skips it,
     * while "120+false" or a value without "+" skips it too.
     */
    private void initData() {
        PayBean ui_alipay = new PayBean(R.drawable.pay_ailpay, false, "ALIPAY", "支付宝");
        PayBean ui_wxchart = new PayBean(R.drawable.pay_wechart, false, "WECHAT", "微信");
        PayBean ui_yunpay = new PayBean(R.drawable.pay_yun, false, "UNION", "云闪付");
        PayBean ui_walletpay = new PayBean(R.drawable.pay_union, false, "WALLET", "钱包支付");

        // 获取当前版本
        int version = getVersion();
        if (null != paywayconfig) {

            String enabledAndroidUnion = paywayconfig.enabledAndroidUnion;
            if (enabledAndroidUnion.contains("+")) {
                String[] split = enabledAndroidUnion.split("\\+");
                // Only the first two pieces of the split are read; the second must equal "true"
                // exactly, case included.
                int minVersion = Integer.parseInt(split[0]);
                if (version >= minVersion) {
                    String payEnabled = split[1];

                    if (payEnabled.equals("true")) {
                        // The remark text from the config is attached to the bean before it joins
                        // the list.
                        ui_yunpay.setUnionRemark(paywayconfig.unionRemark);
                        list.add(ui_yunpay);
                    }
                }
            }

            String enabledAndroidWallet = paywayconfig.enabledAndroidWallet;
            if (enabledAndroidWallet.contains("+")) {
                String[] split = enabledAndroidWallet.split("\\+");
                int minVersion = Integer.parseInt(split[0]);
                if (version >= minVersion) {
                    String payEnabled = split[1];

                    if (payEnabled.equals("true")) {
                        ui_walletpay.setWalletRemark(paywayconfig.walletRemark);
                        list.add(ui_walletpay);
                    }
                }
            }

            String enabledAndroidAlipay = paywayconfig.enabledAndroidAlipay;
            if (enabledAndroidAlipay.contains("+")) {
                String[] split = enabledAndroidAlipay.split("\\+");
                int minVersion = Integer.parseInt(split[0]);
                if (version >= minVersion) {
                    String payEnabled = split[1];

                    if (payEnabled.equals("true")) {
                        ui_alipay.setAlipayRemark(paywayconfig.alipayRemark);

                        list.add(ui_alipay);
                    }
                }
            }

            String enabledAndroidWechat = paywayconfig.enabledAndroidWechat;
            if (enabledAndroidWechat.contains("+")) {
                String[] split = enabledAndroidWechat.split("\\+");
                int minVersion = Integer.parseInt(split[0]);
                if (version >= minVersion) {
                    String payEnabled = split[1];

                    if (payEnabled.equals("true")) {
                        ui_wxchart.setWechatRemark(paywayconfig.wechatRemark);

                        list.add(ui_wxchart);
                    }
                }
            }

            // Needed because the adapter holds the list that was just appended to.
            payAdapter.notifyDataSetChanged();
        }

    }

    //是否为浮点数
    private boolean isFloatNo(String text) {
        if (text != null && !"".equals(text)) {
            return Pattern.compile("^[-\\+]?[.\\d]*$").matcher(text).matches();
        }
        return false;
    }

    /**
     * Runs on the main thread for any BaseEvent but acts only on the "ride_code_pay_result" tag:
     * it clears the amount, resets the preset buttons and queries the order status with the stored
     * orderID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayReuslt(BaseEvent event) {
        String tag = event.getTag();
        if ("ride_code_pay_result".equals(tag)) {
            rechargeMoneyTv.setText("");
            setMoneyBg();
            queryAddCreditResult();
        }
    }

    /**
     * Unregistering before super stops EventBus from delivering to a destroyed activity, and
     * clearing disposables drops pending responses.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Refreshing here also updates the balance whenever the user comes back from a payment app or
     * a web page.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 请求账户信息，更新账户余额
        queryAccountInfo();
    }


    private void callShopPhone(View view) {
        startActivity(IntentUtils.INSTANCE.dialIntent("0000-00000000"));
    }

    /**
     * The watcher reshapes the amount as it is typed. Each setText inside onTextChanged fires the
     * watcher again, and the rewritten text already meets the rules, so the nesting stops after
     * one level.
     */
    private void listenerEditText() {
        rechargeMoneyTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops the preset highlight, and setMoneyBg also re-evaluates whether
                // the recharge button is enabled.
                setMoneyBg();
                //判断小数点后一共有几位数
                if (s.toString().contains(".")) {
                    // Digits after the dot are length minus 1 minus the dot's index: "12.345"
                    // gives 6 - 1 - 2 = 3, so the text is cut to indexOf + 3 characters, "12.34",
                    // with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        rechargeMoneyTv.setText(s);
                        rechargeMoneyTv.setSelection(s.length());
                    }
                }
                //判断第一位输入的是否为小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    rechargeMoneyTv.setText(s);
                    rechargeMoneyTv.setSelection(2);
                }
                //如果开头第一位是0，后面必须输入小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading 0 may only be followed by a dot: "05" is cut back to "0" while
                    // "0.5" stays, and the return skips the over-100 warning for this pass.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        rechargeMoneyTv.setText(s.subSequence(0, 1));
                        rechargeMoneyTv.setSelection(1);
                        return;
                    }
                }
                // Reads the field again because s may be a rewritten copy; above 100 yuan it only
                // warns, and the recharge button enforces the cap.
                String data = rechargeMoneyTv.getText().toString();
                if (isFloatNo(data)) {
                    if (Float.parseFloat(data) > 100f) {
                        ToastUtils.toastMsg("最大金额不超过100元");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Looks up the account by the logged-in user's idCard and shows the balance converted from fen
     * to yuan. When the balance is empty the label shows "0.00" and nowBalance keeps its previous
     * value. Errors show a network message when there is no connection and a query failure
     * otherwise.
     */
    public void queryAccountInfo() {
        String idcard = UserManagerImpl.getInstance().getInnerUser().idCard;
        disposables.add(RideCodeBiz.QueryAccountInfo(idcard).subscribe(
                new ResultConsumer<AccountInfoResp>() {

                    @Override
                    public void accept(AccountInfoResp t) throws Exception {

                        // The balance is shown only when is_exist comes back null; any non-null
                        // value maps to "" and leaves the label unchanged.
                        String is_exist = t.data.is_exist == null ? "0" : "";

                        if (is_exist.equals("0")) {
                            // 余额以分为单位, 界面上显示元
                            if (TextUtils.isEmpty(t.data.balance)) {
                                currentBalanceTv.setText("0.00");

                            } else {
                                nowBalance = Float.parseFloat(t.data.balance);
                                // Plain float division then string concatenation: "1250" shows as
                                // "12.5", not "12.50".
                                String sNowBalance = nowBalance / 100 + "";
                                currentBalanceTv.setText(sNowBalance);
                            }
                        }
                        return;
                    }

                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (!NetworkUtils.isNetworkAvailable(PayMoneyActivity.this)) {
                            ToastUtils.toastMsg("当前网络不佳，请稍后重试");
                        } else {
                            ToastUtils.toastMsg("查询账户失败");
                        }
                        return;
                    }
                }));
    }

    /**
     * This is the amount in whole fen, rounded from the entered yuan.
     */
    String unitFenMoney;

    /**
     * Creates an order for both Alipay and WeChat, sending idCard, payWay, the fen amount and
     * payCardNo. With result "0" and data present it stores orderID, builds payment JSON for the
     * current payWay and hands it to RecordClient; any other result shows the server's msg.
     */
    public void queryAddAilpayCredit(String unitfenMoney) {
        String idcard = UserManagerImpl.getInstance().getInnerUser().idCard;

        disposables.add(RideCodeBiz.QueryAddCredit(idcard,
                payWay, unitfenMoney, payCardNo).subscribe(
                new ResultConsumer<RechargeAilpayResp>() {

                    @Override
                    public void accept(RechargeAilpayResp response) throws Exception {

                        dismissLoading();
                        if (response != null) {
                            String result = response.result;
                            String msg = response.msg;
                            RechargeAilpayResp.DataInfo data = response.data;
                            if (result.equalsIgnoreCase("0")) {
                                if (data == null) {
                                    Toast.makeText(PayMoneyActivity.this, "服务器返回数据格式有问题，缺少字段", Toast.LENGTH_LONG).show();
                                } else {
                                    // Stored before the payment app opens so that the later status
                                    // query, from an event or onActivityResult, refers to this
                                    // order.
                                    orderID = response.data.order_id;

                                    if (payWay.equals("ALIPAY")) {

                                        String alipayParams = alipayParams(response);

                                        payAliPayMiniPro(alipayParams);
                                    } else if (payWay.equals("WECHAT")) {

                                        String wxParams = wxParams(response);

                                        payWX(wxParams);

                                    }
                                }

                            } else {
                                ToastUtils.toastLongMsg(msg);
                            }
                        } else {
                            Toast.makeText(PayMoneyActivity.this, "服务器返回数据格式有问题", Toast.LENGTH_LONG).show();
                        }

                    }

                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        dismissLoading();

                        if (!NetworkUtils.isNetworkAvailable(PayMoneyActivity.this)) {
                            ToastUtils.toastMsg("当前网络不佳，请稍后重试");
                        } else {
                            ToastUtils.toastMsg("充值请求失败");
                        }
                    }
                }));
    }

    /**
     * Asks the server for the status of orderID and shows its msg only when result is "0";
     * failures are logged and not shown. It dismisses loading on both outcomes.
     */
    public void queryAddCreditResult() {

        disposables.add(RideCodeBiz.QueryAddCreditResult(orderID).subscribe(
                new ResultConsumer<AddCreditResultResp>() {

                    @Override
                    public void accept(AddCreditResultResp response) throws Exception {

                        dismissLoading();
                        if (response != null) {
                            String result = response.result;
                            String msg = response.msg;

                            if (result.equalsIgnoreCase("0")) {
                                ToastUtils.toastMsg(msg);
                            }
                        }

                    }

                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        dismissLoading();
                        Log.d(TAG, Log.getStackTraceString(throwable));
                    }
                }));
    }

    /**
     * Creates a UnionPay order, always with an empty card number. On result "0" with data it
     * stores orderID and starts the UnionPay plugin with the returned tn; without data, or on
     * another result, it shows the server's msg.
     */
    public void queryAddUnionCredit(String unitfenMoney) {
        String idcard = UserManagerImpl.getInstance().getInnerUser().idCard;

        disposables.add(RideCodeBiz.QueryAddUnionCredit(idcard,
                payWay, unitfenMoney, "").subscribe(
                new ResultConsumer<RechargeUnionResp>() {

                    @Override
                    public void accept(RechargeUnionResp response) throws Exception {

                        dismissLoading();
                        if (response != null) {
                            String result = response.result;
                            String msg = response.msg;
                            RechargeUnionResp.DataInfo data = response.data;

                            if (result.equalsIgnoreCase("0")) {
                                // 云闪付
                                if (data == null) {
                                    Toast.makeText(PayMoneyActivity.this, msg, Toast.LENGTH_LONG).show();
                                } else {
                                    orderID = response.data.order_id;

                                    payCloudQuickPay(response.data.tn);
                                }

                            } else {
                                Toast.makeText(PayMoneyActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(PayMoneyActivity.this, "服务器返回数据格式有问题", Toast.LENGTH_LONG).show();
                        }

                    }

                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        dismissLoading();

                        if (!NetworkUtils.isNetworkAvailable(PayMoneyActivity.this)) {
                            ToastUtils.toastMsg("当前网络不佳，请稍后重试");
                        } else {
                            ToastUtils.toastMsg("充值请求失败");
                        }
                    }
                }));
    }

    /**
     * Called once from onInit. On success it stores the config before calling initData, which
     * reads paywayconfig, and shows or hides the history link by enabledAddCreditHistory; a failed
     * request leaves the list empty.
     */
    public void queryConfigInfo() {

        disposables.add(RideCodeBiz.QueryConfigInfo().subscribe(
                new ResultConsumer<RideConfigResp>() {

                    @Override
                    public void accept(RideConfigResp response) throws Exception {
                        if (null != response) {
                            paywayconfig = response;

                            initData();


                            if (response.enabledAddCreditHistory) {
                                rechargePaymentTv.setVisibility(View.VISIBLE);
                            } else {
                                rechargePaymentTv.setVisibility(View.GONE);
                            }

                        }
                        Log.d(TAG, response.toString());
                    }

                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable(PayMoneyActivity.this)) {
                            ToastUtils.toastMsg("当前网络不佳，请稍后重试");
                        } else {
                            ToastUtils.toastMsg("获取支付方式失败");
                        }
                    }
                }));

    }

    // 检查 电子钱包账户
    public void queryPayAccountId(String amount) {

        String token = AppProxy.getInstance().getUserManager().getToken();

        disposables.add(RideCodeBiz.QuerPayAccountId(token).subscribe(
                new ResultConsumer<String>() {

                    @Override
                    public void accept(String responseData) throws Exception {

                        dismissLoading();
                        if (TextUtils.isEmpty(responseData)) {
                            tipOpenWalletDialog();
                        } else {
                            walletPay(responseData, amount);
                        }

                    }

                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        dismissLoading();
                        if (!NetworkUtils.isNetworkAvailable(PayMoneyActivity.this)) {
                            ToastUtils.toastMsg("当前网络不佳，请稍后重试");
                        } else {
                            ToastUtils.toastMsg("查询钱包账户失败");
                        }
                    }
                }));
    }

    private void walletPay(String paccount_id, String amount) {
        String idcard = UserManagerImpl.getInstance().getInnerUser().idCard;
    }


    /**
     * Copies the order fields into a map under the key names the payment data uses (noncestr,
     * prepayid, package), adds a fixed appScheme and serialises it with fastjson. payAliPayMiniPro
     * passes the result through replaceValue before submitting it.
     */
    private String alipayParams(RechargeAilpayResp response) {
        RechargeAilpayResp.DataInfo data = response.data;

        String timestamp = data.timestamp;
        String sign = data.sign;
        String nonce_str = data.nonce_str;
        String prepay_id = data.prepay_id;
        String minipath = data.minipath;
        String packageX = data.packageX;
        String miniuser = data.miniuser;
        String msgType = data.msgType;

        // Null or empty fields become "", so every key is present with a string value in the JSON.
        timestamp = TextUtils.isEmpty(timestamp) ? "" : timestamp;
        sign = TextUtils.isEmpty(sign) ? "" : sign;
        nonce_str = TextUtils.isEmpty(nonce_str) ? "" : nonce_str;
        prepay_id = TextUtils.isEmpty(prepay_id) ? "" : prepay_id;
        minipath = TextUtils.isEmpty(minipath) ? "" : minipath;
        packageX = TextUtils.isEmpty(packageX) ? "" : packageX;
        miniuser = TextUtils.isEmpty(miniuser) ? "" : miniuser;
        msgType = TextUtils.isEmpty(msgType) ? "" : msgType;

        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("timestamp", timestamp);
        objectMap.put("sign", sign);
        objectMap.put("noncestr", nonce_str);
        objectMap.put("prepayid", prepay_id);
        objectMap.put("minipath", minipath);
        objectMap.put("package", packageX);
        objectMap.put("miniuser", miniuser);
        objectMap.put("appScheme", "qmfpppay");
        objectMap.put("msgType", msgType);

        String alipayData = JSON.toJSONString(objectMap);

        return alipayData;

    }

    /**
     * Same as alipayParams, except it adds appid and partnerid and leaves out appScheme and
     * msgType.
     */
    private String wxParams(RechargeAilpayResp response) {
        RechargeAilpayResp.DataInfo data = response.data;

        String timestamp = data.timestamp;
        String sign = data.sign;
        String nonce_str = data.nonce_str;
        String prepay_id = data.prepay_id;
        String minipath = data.minipath;
        String packageX = data.packageX;
        String miniuser = data.miniuser;

        String app_id = data.app_id;
        String partner_id = data.partner_id;

        timestamp = TextUtils.isEmpty(timestamp) ? "" : timestamp;
        sign = TextUtils.isEmpty(sign) ? "" : sign;
        nonce_str = TextUtils.isEmpty(nonce_str) ? "" : nonce_str;
        prepay_id = TextUtils.isEmpty(prepay_id) ? "" : prepay_id;
        minipath = TextUtils.isEmpty(minipath) ? "" : minipath;
        packageX = TextUtils.isEmpty(packageX) ? "" : packageX;
        miniuser = TextUtils.isEmpty(miniuser) ? "" : miniuser;
        app_id = TextUtils.isEmpty(app_id) ? "" : app_id;
        partner_id = TextUtils.isEmpty(partner_id) ? "" : partner_id;

        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("timestamp", timestamp);
        objectMap.put("sign", sign);
        objectMap.put("noncestr", nonce_str);
        objectMap.put("prepayid", prepay_id);
        objectMap.put("minipath", minipath);
        objectMap.put("package", packageX);
        objectMap.put("miniuser", miniuser);
        objectMap.put("appid", app_id);
        objectMap.put("partnerid", partner_id);

        String wxData = JSON.toJSONString(objectMap);
        return wxData;

    }

    private void payAliPay(String alidata) {
        RecordRequest request = new RecordRequest();
        request.channel = "02";
        request.payData = alidata;

        RecordClient.getInstance(PayMoneyActivity.this).submit(request);
    }

    /**
     * The Alipay path: rewrites the JSON with replaceValue and submits it to the RecordClient
     * instance under channel "04".
     */
    private void payAliPayMiniPro(String alidata) {
        String payData = replaceValue(alidata);

        RecordRequest request = new RecordRequest();
        request.channel = "04";
        request.payData = payData;

        RecordClient.getInstance(PayMoneyActivity.this).submit(request);
    }

    /**
     * The WeChat path: rewrites the JSON with wxReplaceValue and submits it under channel "01";
     * the payload is logged at debug level.
     */
    private void payWX(String wxdata) {
        String payData = wxReplaceValue(wxdata);

        RecordRequest request = new RecordRequest();
        request.channel = "01";
        request.payData = payData;
        Log.d("ddebug", "payWX ===> " + request.payData);

        RecordClient.getInstance(PayMoneyActivity.this).submit(request);
    }

    /**
     * String.replace changes every occurrence of each name, in keys and values alike, before
     * parsing; the three order fields are then removed. If the text does not parse as JSON, the
     * input is returned unchanged.
     */
    private String wxReplaceValue(String wxdata) {
        try {
            String json = wxdata.replace("packageX", "package");
            json = json.replace("nonce_str", "noncestr");
            json = json.replace("prepay_id", "prepayid");

            JSONObject jsObj = new JSONObject(json);
            jsObj.remove("order_id");
            jsObj.remove("out_order_id");
            jsObj.remove( "trade_state");

            return jsObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wxdata;
    }

    /**
     * Applies the same renames as wxReplaceValue, then sets appScheme and removes the two order id
     * fields but keeps trade_state. On a parse error the input comes back unchanged.
     */
    private String replaceValue(String alidata) {
        try {
            String json = alidata.replace("packageX", "package");
            json = json.replace("nonce_str", "noncestr");
            json = json.replace("prepay_id", "prepayid");


            JSONObject jsObj = new JSONObject(json);
            jsObj.put("appScheme", "qmfpppay");
            jsObj.remove("order_id");
            jsObj.remove("out_order_id");

            return jsObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alidata;
    }


    /**
     * tn comes from queryAddUnionCredit's response; the plugin's outcome is read back in
     * onActivityResult from the "pay_result" extra.
     */
    private void payCloudQuickPay(String tn) {
        // 通过银联工具类启动支付插件
        UPPayAssistEx.startPay(PayMoneyActivity.this, null, null, tn, "00");

        Log.d("test", "钱包支付 tn = " + tn);

    }

    //用于沉浸式状态适配
    public void setImmerseLayout(View view) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int statusBarHeight = getStatusBarHeight(getBaseContext());
        view.setPadding(0, statusBarHeight, 0, 0);
    }


    /**
     * Reads the system "status_bar_height" dimension; a missing resource gives id 0 and height 0.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /*
   ** 获取当前版本
   * */
    private int getVersion() {
        int version = 0;
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Puts all six preset buttons back to the unselected look and then refreshes the recharge
     * button's enabled state; it runs on every text change as well as before each preset
     * highlight.
     */
    private void setMoneyBg() {
        tenTv.setBackgroundResource(R.drawable.pay_money_btn);
        tenTv.setTextColor(Color.parseColor("#666666"));

        twentyTv.setBackgroundResource(R.drawable.pay_money_btn);
        twentyTv.setTextColor(Color.parseColor("#666666"));


        thirtyTv.setBackgroundResource(R.drawable.pay_money_btn);
        thirtyTv.setTextColor(Color.parseColor("#666666"));

        fiftyTv.setBackgroundResource(R.drawable.pay_money_btn);
        fiftyTv.setTextColor(Color.parseColor("#666666"));

        oneHundredTv.setBackgroundResource(R.drawable.pay_money_btn);
        oneHundredTv.setTextColor(Color.parseColor("#666666"));

        seventyTv.setBackgroundResource(R.drawable.pay_money_btn);
        seventyTv.setTextColor(Color.parseColor("#666666"));

        setBottomBtnNextClickable();
    }

    //充值金额按钮是否可以点击
    private void setBottomBtnNextClickable() {
        if (StringUtils.isEmpty(rechargeMoneyTv.getText().toString())) {
            rechargeNowTv.setEnabled(false);
            rechargeNowTv.setAlpha(0.3f);
        } else {
            rechargeNowTv.setEnabled(true);
            rechargeNowTv.setAlpha(1f);
        }
    }


    //钱包账户未开通时弹窗
    public void tipOpenWalletDialog() {
        dialogFragmentCert = new ConfirmDialogFragment.Builder()
                .setDesc("您当前还未开通钱包账户，请先开通再进行充值。")
                .setCloseText("取消")
                .setConfirmText("去开通")
                .setCloseTextColor(Color.parseColor("#999999"))
                .setConfirmTextColor(Color.parseColor("#387FE0"))
                .setCancelable(true)
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        dialogFragmentCert.dismiss();

                        // 网页开通钱包
                        PascHybrid.getInstance().start(PayMoneyActivity.this, "https://pay.example/wallet-module/#/");
                    }
                })
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialog) {
                        dialogFragmentCert.dismiss();
                    }
                })
                .build();

        dialogFragmentCert.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }



}
