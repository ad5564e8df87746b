/*
 * Collects a bank card number as the second step of opening a wallet, resolves its issuing bank
 * through two chained server calls, and passes card, bank, phone and bank sequence number on to
 * OpenWalletThirdActivity. Tapping the bank field with a card number entered calls
 * requestRedisToken, whose success callback hands the returned token name to requestCardBinQuery.
 * That lookup fills bankView, clnNo and binCardNo from the first CardList entry. Submit only
 * proceeds once checkInput confirms a lookup gave a bank name for the card number now entered,
 * then adds the fields to the PageRouter params and navigates.
 */
package com.qualenex.directbank.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;

import core.network.http.api.ApiCallback;

import app.common.JsonUtil;
import app.common.ToastUtil;

import router.PageRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenWalletSecondActivity extends BaseFragmentActivity {
    private EditText cardNoView;
    private TextView bankView, phoneView;
    /**
     * BankSeq from the first CardList entry of the last lookup, sent on as ClnNo.
     */
    private String clnNo;
    /**
     * Card number that the last returned BIN lookup was made for.
     */
    private String binCardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snx_activity_open_wallet_second);
        initViews();
        setupTitleBar("开通我的钱包", 0);
        findViewById(R.id.btSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    Map<String, Object>params=PageRouter.getParams();
                    params.put("GenPhone", phoneView.getText().toString());
                    params.put("BankName", bankView.getText().toString());
                    params.put("BindCardNo", cardNoView.getText().toString());
                    params.put("ClnNo", clnNo);
                    navigateWithData(OpenWalletThirdActivity.class, params);
                }
            }
        });
        findViewById(R.id.img_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private Handler handler = new Handler();

    // Fetches a transaction token, then runs the card BIN query with it
    private void requestRedisToken() {
        // ChannelId, Token and DeptId must be present in the router params, or get returns null
        // and toString throws.
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", PageRouter.getParams().get("ChannelId").toString());
        params.put("Token", PageRouter.getParams().get("Token").toString());
        params.put("DeptId", PageRouter.getParams().get("DeptId").toString());
        apiClient.post("GetTransRedisToken.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The BIN query runs only from this success callback, so it always carries the
                // token this call just returned.
                String tokenName = JsonUtil.optStringValue(jsonObject, "_RdsTokenName");
                requestCardBinQuery(tokenName);
            }
        }, true);

    }

    private void requestCardBinQuery(final String tokenName) {
        Map<String, String> params = new HashMap<>();
        // The card number is captured when the request starts, so binCardNo records the number
        // actually queried even if the user edits the field while the request is pending.
        final String cardNo = cardNoView.getText().toString();
        params.put("BindCardNo", cardNo);
        params.put("Token", PageRouter.getParams().get("Token").toString());
        params.put("ChannelId", PageRouter.getParams().get("ChannelId").toString());
        params.put("DeptId", PageRouter.getParams().get("DeptId").toString());
        params.put("_RdsTokenName", tokenName);
        params.put("Token", PageRouter.getParams().get("Token").toString());
        apiClient.post("CarBinQry.do", params, new ApiCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject result = JsonUtil.optJSONObject(jsonObject, "Result");
                JSONArray cardList = JsonUtil.optJSONArray(result, "CardList");
                // Only the first entry of CardList is read, for both the bank name and the bank
                // sequence.
                String bankName = JsonUtil.optStringValue(JsonUtil.getJSONObjectAt(cardList, 0), "BankName");
                clnNo = JsonUtil.optStringValue(JsonUtil.getJSONObjectAt(cardList, 0), "BankSeq");
                // binCardNo is set even when the bank name is empty; checkInput still rejects that
                // case because bankView is then empty.
                binCardNo = cardNo;
                bankView.setText(bankName);
                if(TextUtils.isEmpty(bankName)) {
                    ToastUtil.showToast(activity, "请输入正确的银行卡号");
                }
            }
        }, true);
    }

    /**
     * Checks run in order (card number, resolved bank, phone), and the first failure shows a toast
     * and returns false.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(cardNoView.getText().toString())) {
            ToastUtil.showToast(activity, "请输银行卡号");
            return false;
        }
        // bankView is filled only by the BIN lookup, so this check requires a lookup that returned
        // a bank name for the card number now entered.
        if (TextUtils.isEmpty(bankView.getText().toString())
                || !cardNoView.getText().toString().equals(binCardNo)) {
            ToastUtil.showToast(activity, "请选择发行卡");
            return false;
        }
        if (TextUtils.isEmpty(phoneView.getText().toString())) {
            ToastUtil.showToast(activity, "请输入手机号码");
            return false;
        }
        return true;
    }

    private void initViews() {
        cardNoView = (EditText) findViewById(R.id.etBankCardno);
        bankView = (TextView) findViewById(R.id.tvBank);
        phoneView = (TextView) findViewById(R.id.etPhone);
        // The phone is prefilled only when the params hold a non-empty value; TextUtils.isEmpty
        // treats null as empty, so a missing key leaves the field unchanged.
        String phoneNumber = (String) PageRouter.getParams().get("phone");
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneView.setText(phoneNumber);
        }
        bankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no card number entered, no network call is made and only a toast is shown.
                if (TextUtils.isEmpty(cardNoView.getText().toString())) {
                    ToastUtil.showToast(activity, "请输入银行卡号");
                } else {
                    requestRedisToken();
                }
            }
        });
    }
}
