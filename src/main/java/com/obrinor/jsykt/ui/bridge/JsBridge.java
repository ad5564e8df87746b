/*
 * The constructor picks a wallet service from the installed packages and binds it. The connection
 * stores the returned AirBinder in wallet, which every card call reads. Each JavaScript card
 * method checks wallet(code) first, and answerTo builds a ResultCallback that fills the method's
 * response. It then passes the response to answer, which sets the result code and message and
 * sends the JSON to the page. Calls made before the bind completes or after release are answered
 * with -999. login, openUrl and close only forward a code to JsCallback.
 */
package com.obrinor.jsykt.ui.bridge;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.webkit.JavascriptInterface;

import com.obrinor.jsykt.sdk.JsyktBaseResponse;
import com.obrinor.jsykt.sdk.response.JsyktCardInfoResponse;
import com.obrinor.jsykt.sdk.response.JsyktQuerySeidResponse;
import com.obrinor.jsykt.tsm.ResultCallback;
import com.obrinor.jsykt.tsm.entity.general.CardOrder;
import com.obrinor.jsykt.tsm.entity.general.OperationResult;
import com.obrinor.jsykt.tsm.entity.general.RechargeOrder;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.tsm.service.AirBinder;
import com.obrinor.jsykt.tsm.service.ct.JsyktCtccWalletAirIssueService;
import com.obrinor.jsykt.tsm.service.cu.JsyktCuccWalletAirIssueService;
import com.obrinor.jsykt.tsm.service.hw.HuaweiJstAirIssueService;
import com.obrinor.jsykt.util.JsonUtil;
import com.obrinor.jsykt.util.PackageUtils;

/**
 * The page's "jstClient" object. Each call is answered through {@link JsCallback#onCall} with the
 * code of the page function that takes the answer (a JSON object with resultCode and resultMsg).
 * Card operations go to the air-issue service of the wallet on the phone (Huawei Wallet, else the
 * telecom wallet, else the unicom one), bound when the bridge is made.
 */
public class JsBridge {
    /**
     * The resultCode the page receives on every success.
     */
    public static final String OK = "0";

    public interface JsCallback {
        void onCall(int methodCode, String returnData);
    }

    private final JsCallback callback;
    private AirBinder wallet;

    private final Context app;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type leaves wallet null, so card calls keep answering -999.
            wallet = binder instanceof AirBinder ? (AirBinder) binder : null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wallet = null;
        }
    };

    public JsBridge(Activity activity, JsCallback callback) {
        this.callback = callback;
        app = activity.getApplicationContext();
        // Bound through the application context, which release also uses to unbind; each bridge
        // should be released exactly once.
        app.bindService(new Intent(activity, walletService(activity)), connection, Context.BIND_AUTO_CREATE);
    }

    /** Unbinds the wallet service; the screen that made this bridge calls it when it is destroyed. */
    public void release() {
        app.unbindService(connection);
        wallet = null;
    }

    /**
     * The first installed package wins, and the Cucc service is the fallback when neither package
     * is found.
     */
    static Class<? extends Service> walletService(Context context) {
        if (PackageUtils.isPackageInstalled(context, "com.huawei.wallet")) {
            return HuaweiJstAirIssueService.class;
        }
        if (PackageUtils.isPackageInstalled(context, "chinatelecom.mwallet.open")) {
            return JsyktCtccWalletAirIssueService.class;
        }
        return JsyktCuccWalletAirIssueService.class;
    }

    /**
     * Changes the response in place, for example to resultCode "0" and an empty message on
     * success, then sends its JSON under the method code.
     */
    private void answer(int code, JsyktBaseResponse response, String resultCode, String msg) {
        response.setResultCode(resultCode);
        response.setResultMsg(msg);
        callback.onCall(code, JsonUtil.toJson(response));
    }

    private <T> ResultCallback<T> answerTo(final int code, final JsyktBaseResponse response) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // The result type must match the response type: a seid response expects the String
                // cplc, and a card info response expects a TsmCard. Other responses ignore the
                // result.
                if (response instanceof JsyktQuerySeidResponse) {
                    ((JsyktQuerySeidResponse) response).setSeid((String) result);
                } else if (response instanceof JsyktCardInfoResponse) {
                    JsyktCardInfoResponse.CardInfo info = new JsyktCardInfoResponse.CardInfo();
                    info.fillFromCard((TsmCard) result);
                    ((JsyktCardInfoResponse) response).setCardInfo(info);
                }
                answer(code, response, OK, "");
            }

            @Override
            public void onError(String errorCode, String msg) {
                answer(code, response, errorCode, msg);
            }
        };
    }

    /** Null (and the page told so) while no wallet service is bound. */
    private AirBinder wallet(int code) {
        // Sends the not-connected answer itself, so callers only need to skip the wallet call on
        // null.
        if (wallet == null) {
            answer(code, new JsyktBaseResponse(), "-999", "钱包服务未连接");
        }
        return wallet;
    }

    @JavascriptInterface
    public void login() {
        callback.onCall(1, "");
    }

    @JavascriptInterface
    public void checkIssueConditions() {
        if (wallet(2) != null) wallet.checkIssueConditions(this.<Object>answerTo(2, new JsyktBaseResponse()));
    }

    @JavascriptInterface
    public void querySeId() {
        if (wallet(3) != null) wallet.getCplc(this.<String>answerTo(3, new JsyktQuerySeidResponse()));
    }

    @JavascriptInterface
    public void queryCardInfo(String aid, String appId) {
        if (wallet(4) != null) wallet.readCardInfo(this.<TsmCard>answerTo(4, new JsyktCardInfoResponse()), aid, appId);
    }

    @JavascriptInterface
    public void issueCard(String orderNo) {
        CardOrder order = new CardOrder();
        order.setOrderNo(orderNo);
        // The order is built even when no wallet is bound; in that case the page gets -999 under
        // code 5.
        if (wallet(5) != null) wallet.enrollCard(order, this.<OperationResult>answerTo(5, new JsyktBaseResponse()));
    }

    @JavascriptInterface
    public void recharge(String orderNo) {
        RechargeOrder order = new RechargeOrder();
        order.setOrderNo(orderNo);
        if (wallet(6) != null) wallet.rechargeCard(order, this.<OperationResult>answerTo(6, new JsyktBaseResponse()));
    }

    @JavascriptInterface
    public void openUrl(String url, String referer) {
        // Joins the two strings with "---"; for example, url "a" and referer "b" give "a---b", and
        // a null referer shows as "null".
        callback.onCall(12, url + "---" + referer);
    }

    @JavascriptInterface
    public void close() {
        callback.onCall(-1, "");
    }
}
