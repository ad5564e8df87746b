/*
 * Shows an order passed in as the JSON extra "data" and pays it through one of three channels,
 * then returns a JSON result string to the caller. On creation it asks the host, through
 * SDKUtil.h5ToAndroid, for a login reply whose Token, IdNo and MobileNo the later requests reuse.
 * The "bank" choice sends a Type 1 request to the host, and a password delivered to
 * onActivityResult under request 100 drives a wallet payment. The "ali" and "wx" choices post a
 * pre-create request, keep its reply in resultJson and query the payment status from onResume
 * while pendingQuery is set. Each payment and status step first fetches a fresh _RdsTokenName
 * through fetchRedisToken, and every path that closes the screen goes through finishWithResult.
 */
package com.qualenex.directbank.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.JsonUtil;
import app.common.LogUtil2;

import com.pingan.lib.platform.util.JsonUtils;
import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;
import com.qualenex.directbank.SDKResultBack;
import com.qualenex.directbank.SDKUtil;

import core.network.http.api.ApiCallback;

import recording.RecordClient;
import recording.RecordRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseFragmentActivity{

    /**
     * Filled only by a successful login reply in loadLoginToken and sent as "Token" in every later
     * request, so requests made before that reply arrives carry whatever value it still holds.
     */
    private String token;
    /**
     * Starts as "bank" without a call to selectChannel; it picks the branch the confirm button
     * takes and is echoed as "Flag" in wallet and status results.
     */
    private String selectedChannel = "bank";

    private ImageView bankIcon;
    private ImageView aliIcon;
    private ImageView wxIcon;
    private String idNo;
    private String mobileNo;
    /**
     * Set by the confirm button for "ali" and "wx" and cleared for "bank"; while true, each
     * onResume starts a status query.
     */
    private boolean pendingQuery = false;
    /**
     * Parsed once in onCreate from the "data" extra; it is the source of nearly every request
     * field, including the amount and order numbers.
     */
    private JSONObject orderInfo;
    /**
     * Holds the whole pre-create reply once it carries appPayRequest; queryPayStatus does nothing
     * while this is still empty.
     */
    private String resultJson = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with result code 200 continues; the "password" extra is itself a
        // JSON string, and its "pwd" value becomes TransPwd through payType 1.
        if (requestCode == 100 && resultCode == 200) {
            String pwd = JsonUtil.optStringValue(JsonUtil.parseJSONObject(data.getStringExtra("password")) , "pwd");
            fetchRedisToken(pwd , 1);
        }

    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snx_activity_pay);
        String data = this.getIntent().getStringExtra("data");
        setupTitleBar("支付" , 0);

        // Must run before loadLoginToken and the text setup below, since both read orderInfo.
        orderInfo = JsonUtil.parseJSONObject(data);

        findViewById(R.id.bank);
        findViewById(R.id.bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChannel("bank");
            }
        });

        findViewById(R.id.ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChannel("ali");
            }
        });

        findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChannel("wx");
            }
        });

        bankIcon = findViewById(R.id.iv1);
        aliIcon = findViewById(R.id.iv2);
        wxIcon = findViewById(R.id.iv3);

        // Runs asynchronously; token, idNo and mobileNo are set only when the host's reply comes
        // back, or the screen finishes with that reply on failure.
        loadLoginToken();

        findViewById(R.id.myback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "bank" case talks to the host directly and needs no status polling, so it
                // clears pendingQuery; the other two set it before the token fetch so that
                // returning to this screen triggers a query.
                switch (selectedChannel) {
                    case "bank":
                        pendingQuery = false;
                        openBankPay();
                        break;
                    case "ali":
                        pendingQuery = true;
                        fetchRedisToken("", 2);
                        break;
                    case "wx":
                        pendingQuery = true;
                        fetchRedisToken("", 3);
                        break;
                }
            }
        });

        TextView money = findViewById(R.id.money);
        TextView content = findViewById(R.id.content);

        // Shows the Amount string unchanged after the currency sign, for example "12.5" as ￥12.5;
        // only the Alipay and WeChat requests convert it to fen.
        money.setText("￥" + JsonUtil.optStringValue(orderInfo, "Amount"));
        // Merchant name and order sequence are separated by two tab characters.
        content.setText(JsonUtil.optStringValue(orderInfo, "MidNam") + "\t\t" + JsonUtil.optStringValue(orderInfo, "OrderSeq"));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing on the first resume after onCreate, because pendingQuery starts false. For
        // example, after tapping "ali" the next resume fetches a token and calls queryPayStatus,
        // which stops early if the pre-create reply has not yet filled resultJson.
        if (pendingQuery) fetchRedisToken("", 4);
    }

    private void openBankPay() {
        JSONObject data = new JSONObject();
        JsonUtil.putString(data, "Type", "1");
        // The null callback means no reply is handled here; the wallet flow continues only through
        // onActivityResult.
        SDKUtil.h5ToAndroid(activity, data, null);
    }


    private void selectChannel(String channel) {
        // The field changes even for a channel other than the three below, but then no icon is
        // updated.
        selectedChannel = channel;
        switch (channel) {
            case "bank":
                bankIcon.setImageDrawable(getResources().getDrawable(R.mipmap.sekect));
                aliIcon.setImageDrawable(getResources().getDrawable(R.mipmap.no_select));
                wxIcon.setImageDrawable(getResources().getDrawable(R.mipmap.no_select));
                break;
            case "ali":
                bankIcon.setImageDrawable(getResources().getDrawable(R.mipmap.no_select));
                aliIcon.setImageDrawable(getResources().getDrawable(R.mipmap.sekect));
                wxIcon.setImageDrawable(getResources().getDrawable(R.mipmap.no_select));
                break;
            case "wx":
                bankIcon.setImageDrawable(getResources().getDrawable(R.mipmap.no_select));
                aliIcon.setImageDrawable(getResources().getDrawable(R.mipmap.no_select));
                wxIcon.setImageDrawable(getResources().getDrawable(R.mipmap.sekect));
                break;
        }
    }

    /**
     * Fetches a transaction token, then continues with the step given by payType:
     * 1 wallet, 2 Alipay, 3 WeChat, 4 payment status query.
     */
    private void fetchRedisToken(final String pwd , final int payType) {
        // ChannelId and DeptId come from the order and Token from the login reply; these three
        // fields recur in every request below.
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", JsonUtil.optStringValue(orderInfo, "ChannelId"));
        params.put("Token", token);
        params.put("DeptId", JsonUtil.optStringValue(orderInfo, "DeptId"));

        apiClient.post("GetTransRedisToken.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The token name from the reply is passed to the selected step; a payType other
                // than 1 to 4 drops the reply with no action.
                String _RdsTokenName = JsonUtil.optStringValue(response, "_RdsTokenName");
                if (payType == 1) {
                    payByWallet(pwd, _RdsTokenName);
                } else if (payType == 2) {
                    payByAlipay(_RdsTokenName);
                } else if (payType == 3) {
                    payByWechat(_RdsTokenName);
                } else if (payType == 4) {
                    queryPayStatus(_RdsTokenName);
                }
            }


        } , true);
    }

    private void loadLoginToken() {
        // The host receives a JSON envelope {Type:"4", body, url}; the params map is serialized
        // with JsonUtils and parsed back into a JSONObject so it nests as an object, not as a
        // string.
        JSONObject data = new JSONObject();
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", JsonUtil.optStringValue(orderInfo, "ChannelId"));
        params.put("DeptId", JsonUtil.optStringValue(orderInfo, "DeptId"));
        params.put("userId", JsonUtil.optStringValue(orderInfo, "userId"));
        JsonUtil.putString(data, "Type", "4");
        JsonUtil.putObjectQuietly(data, "body", JsonUtil.parseJSONObject(JsonUtils.toJson(params)));
        JsonUtil.putString(data, "url", "LoginForPay.do");

        SDKUtil.h5ToAndroid(activity, data, new SDKResultBack() {
            @Override
            public void onBack(String result) {
                JSONObject loginReply = JsonUtil.parseJSONObject(result);
                // "000000" marks success here, the same code queryPayStatus writes for a
                // successful trade.
                if ("000000".equals(JsonUtil.optStringValue(loginReply, "ReturnCode"))) {
                    token = JsonUtil.optStringValue(loginReply, "Token");
                    idNo = JsonUtil.optStringValue(loginReply, "IdNo");
                    mobileNo = JsonUtil.optStringValue(loginReply, "MobileNo");
                } else {
                    // A failed login closes the screen and passes the host's raw reply back
                    // unchanged as the result.
                    finishWithResult(result);
                }
                // Logs the ReturnCode on both branches.
                LogUtil2.logErrorChunked("tag", JsonUtil.optStringValue(loginReply, "ReturnCode"));
            }
        });
    }

    private void queryPayStatus(String _RdsTokenName) {
        JSONObject resultObject = null;
        try {
            // An empty resultJson means no pre-create reply with appPayRequest has arrived, so no
            // query is posted.
            if (TextUtils.isEmpty(resultJson)) {
                return;
            }
            resultObject = new JSONObject(resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("Token", token);
        params.put("DeptId", JsonUtil.optStringValue(orderInfo, "DeptId"));
        params.put("ChannelId", JsonUtil.optStringValue(orderInfo, "ChannelId"));
        params.put("mid", JsonUtil.optStringValue(orderInfo, "mid"));
        params.put("tid", JsonUtil.optStringValue(orderInfo, "tid"));
        // merOrderId is taken from the pre-create reply, not from orderInfo as in the pre-create
        // request itself.
        params.put("merOrderId", JsonUtil.optStringValue(resultObject, "merOrderId"));
        params.put("sha256SecretKey", JsonUtil.optStringValue(orderInfo, "sha256SecretKey"));
        params.put("_RdsTokenName", _RdsTokenName);
        params.put("msgSrc", JsonUtil.optStringValue(orderInfo, "msgSrc"));

        activity.apiClient.post("PayResultQry.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                String status = JsonUtil.optStringValue(response, "status");
                JSONObject payResult = new JSONObject();
                JsonUtil.putString(payResult, "Flag" , selectedChannel);
                // Any status other than exactly "TRADE_SUCCESS", including a missing one, is
                // reported as failure code "999999".
                if ("TRADE_SUCCESS".equals(status)) {
                    JsonUtil.putString(payResult, "ReturnCode", "000000");
                    JsonUtil.putString(payResult, "ReturnMsg", "交易成功");
                } else {
                    JsonUtil.putString(payResult, "ReturnCode", "999999");
                    JsonUtil.putString(payResult, "ReturnMsg", "支付失败");
                }

                finishWithResult(payResult.toString());
            }

        });
    }

    private void payByAlipay(String _RdsTokenName) {

        LogUtil2.logErrorForContext(activity, "支付宝");

        Map<String, String> params = new HashMap<>();
        params.put("Token", token);
        params.put("ChannelId", JsonUtil.optStringValue(orderInfo, "ChannelId"));
        params.put("DeptId", JsonUtil.optStringValue(orderInfo, "DeptId"));
        params.put("MchId", JsonUtil.optStringValue(orderInfo, "MchId"));
        params.put("OrderSeq", JsonUtil.optStringValue(orderInfo, "OrderSeq"));
        params.put("MidNam", JsonUtil.optStringValue(orderInfo, "MidNam"));
        params.put("msgSrc", JsonUtil.optStringValue(orderInfo, "msgSrc"));
        params.put("msgSrcId", JsonUtil.optStringValue(orderInfo, "msgSrcId"));
        // msgType "trade.precreate" with PayType "A" separates this request from the WeChat one,
        // which posts to the same endpoint with "wx.appPreOrder", "T" and an extra tradeType.
        params.put("msgType", "trade.precreate");
        params.put("mid", JsonUtil.optStringValue(orderInfo, "mid"));
        params.put("tid", JsonUtil.optStringValue(orderInfo, "tid"));
        params.put("instMid", JsonUtil.optStringValue(orderInfo, "instMid"));
        params.put("IdNo", idNo);
        params.put("PayType", "A");
        params.put("merOrderId", JsonUtil.optStringValue(orderInfo, "merOrderId"));
        params.put("notifyUrl", JsonUtil.optStringValue(orderInfo, "notifyUrl"));
        try {
            // If Amount is not a decimal number, totalAmountInFen throws, the exception is caught,
            // and the request goes out with no totalAmount.
            params.put("totalAmount", totalAmountInFen());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        params.put("sha256SecretKey", JsonUtil.optStringValue(orderInfo, "sha256SecretKey"));
        params.put("_RdsTokenName", _RdsTokenName);
        params.put("MobileNo", mobileNo);

        activity.apiClient.post("MidAliAndWechatPay.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // isNull is true both for a missing key and for JSON null; in that case the reply
                // is returned to the caller as it is, and no status polling result will follow
                // because resultJson stays empty.
                if (response.isNull("appPayRequest")) {
                    finishWithResult(response.toString());
                } else {
                    // The appPayRequest value is handed to RecordClient under channel "02", and
                    // the full reply is kept for the later merOrderId lookup.
                    recordType02(JsonUtil.optStringValue(response, "appPayRequest"));

                    LogUtil2.logErrorChunked("tag", JsonUtil.optStringValue(response, "appPayRequest"));
                    resultJson = response.toString();
                }
            }


        });

    }

    /** The order's Amount (yuan) as whole fen; throws NumberFormatException when it is no number. */
    private String totalAmountInFen() {
        // movePointRight(2) turns yuan into fen and intValue drops any remaining fraction:
        // "12.345" becomes 1234.5 and then 1234, and " 12.3 " is trimmed first and gives 1230.
        return "" + new BigDecimal(JsonUtil.optStringValue(orderInfo, "Amount").trim()).movePointRight(2).intValue();
    }

    private void recordType02(String orderNo) {
        RecordRequest request = new RecordRequest();
        // Channel "02" is used on the Alipay path and "01" on the WeChat path; payData is the
        // appPayRequest string.
        request.channel = "02";
        request.payData = orderNo;

        RecordClient.getInstance(this).submit(request);
    }

    private void payByWechat(String _RdsTokenName) {
        LogUtil2.logErrorForContext(activity, "微信");

        Map<String, String> params = new HashMap<>();
        params.put("Token", token);
        params.put("ChannelId", JsonUtil.optStringValue(orderInfo, "ChannelId"));
        params.put("DeptId", JsonUtil.optStringValue(orderInfo, "DeptId"));
        params.put("MchId", JsonUtil.optStringValue(orderInfo, "MchId"));
        params.put("OrderSeq", JsonUtil.optStringValue(orderInfo, "OrderSeq"));
        params.put("MidNam", JsonUtil.optStringValue(orderInfo, "MidNam"));
        params.put("msgSrc", JsonUtil.optStringValue(orderInfo, "msgSrc"));
        params.put("msgSrcId", JsonUtil.optStringValue(orderInfo, "msgSrcId"));
        params.put("msgType", "wx.appPreOrder");
        params.put("mid", JsonUtil.optStringValue(orderInfo, "mid"));
        params.put("tid", JsonUtil.optStringValue(orderInfo, "tid"));
        params.put("instMid", JsonUtil.optStringValue(orderInfo, "instMid"));
        params.put("IdNo", idNo);
        params.put("PayType", "T");
        params.put("merOrderId", JsonUtil.optStringValue(orderInfo, "merOrderId"));
        params.put("notifyUrl", JsonUtil.optStringValue(orderInfo, "notifyUrl"));
        try {
            params.put("totalAmount", totalAmountInFen());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        params.put("sha256SecretKey", JsonUtil.optStringValue(orderInfo, "sha256SecretKey"));
        params.put("_RdsTokenName", _RdsTokenName);
        params.put("MobileNo", mobileNo);
        // Only the WeChat request carries tradeType.
        params.put("tradeType", "APP");

        activity.apiClient.post("MidAliAndWechatPay.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.isNull("appPayRequest")) {
                    finishWithResult(response.toString());
                } else {
                    // Mirrors the Alipay branch, except that the record is submitted under channel
                    // "01".
                    recordType01(JsonUtil.optStringValue(response, "appPayRequest"));

                    LogUtil2.logErrorChunked("tag", JsonUtil.optStringValue(response, "appPayRequest"));
                    resultJson = response.toString();
                }
            }


        });
    }

    private void recordType01(String orderNo) {
        RecordRequest request = new RecordRequest();
        request.channel = "01";
        request.payData = orderNo;

       RecordClient.getInstance(this).submit(request);
    }

    private void payByWallet(String pwd, String _RdsTokenName) {
        JSONObject data = new JSONObject();
        Map<String, String> params = new HashMap<>();
        params.put("Token", token);
        params.put("ChannelId", JsonUtil.optStringValue(orderInfo, "ChannelId"));
        params.put("DeptId", JsonUtil.optStringValue(orderInfo, "DeptId"));
        params.put("MchId", JsonUtil.optStringValue(orderInfo, "MchId"));
        params.put("OrderSeq", JsonUtil.optStringValue(orderInfo, "OrderSeq"));
        // TransPwd is the "pwd" value extracted in onActivityResult.
        params.put("TransPwd", pwd);
        params.put("_RdsTokenName", _RdsTokenName);
        // Unlike the other two channels, the wallet sends Amount as the raw order string, not
        // converted to fen.
        params.put("Amount", JsonUtil.optStringValue(orderInfo, "Amount"));
        params.put("MobileNo", mobileNo);
        params.put("IdNo", idNo);
        params.put("merOrderId", JsonUtil.optStringValue(orderInfo, "merOrderId"));
        params.put("notifyUrl", JsonUtil.optStringValue(orderInfo, "notifyUrl"));
        params.put("PayType", "W");
        params.put("walletNotifyUrl", JsonUtil.optStringValue(orderInfo, "walletNotifyUrl"));

        // Type "3" with url "MidWalletPay.do" asks the host to make the request, following the
        // same envelope shape as the login call, which uses Type "4".
        JsonUtil.putString(data, "Type", "3");
        JsonUtil.putObjectQuietly(data, "body", JsonUtil.parseJSONObject(JsonUtils.toJson(params)));
        JsonUtil.putString(data, "url", "MidWalletPay.do");
        SDKUtil.h5ToAndroid(activity, data, new SDKResultBack() {
            @Override
            public void onBack(String result) {
                JSONObject payResult = JsonUtil.parseJSONObject(result);
                // The host's reply is returned with the Flag field added, so the caller can tell
                // which channel produced it.
                JsonUtil.putString(payResult, "Flag", selectedChannel);
                finishWithResult(payResult.toString());
            }
        });
    }


    private void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // Result code 200 and the "result" extra carry the JSON string; every outcome on this
        // screen, whether success or failure, returns through here.
        this.setResult(200, intent);
        finish();
    }

}
