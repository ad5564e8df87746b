/*
 * Sends user text to a remote intent-recognition service and returns the raw reply JSON through a
 * callback. Both begin overloads check the token cached under sp_nlu_token. When it is empty, they
 * first call getNluToken to fetch and store a new one, and call getNluResult only after that
 * succeeds. getNluResult posts the text with a session id built from the device id and the clock.
 * When the server reports an expired token, it clears the cache and restarts begin. The
 * environment and context come from the PaicTokenHttp singleton, so the device id is used only
 * after PaicTokenHttp.init has stored a context; otherwise the id falls back to the clock.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpProgress;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaUnderStander {

    private static volatile PaUnderStander INSTANCE;
    private String TAG = "NLU_PaUnderStander";
    private final String sp_nlu_token =  "sp_nlu_token";

    /**
     * Double-checked lazy creation; the volatile INSTANCE keeps another thread from seeing a
     * partly constructed object.
     */
    public static PaUnderStander getInstance() {
        if (INSTANCE == null) {
            synchronized (PaicTokenHttp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PaUnderStander();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Never returns an empty value. It falls back to the current millisecond clock as text when no
     * context is held or ANDROID_ID is empty.
     */
    private String getAndroidId() {
        Context context = PaicTokenHttp.getInstance().getContext();
        if (context == null) return System.currentTimeMillis() + "";
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return System.currentTimeMillis() + "";
        }
        return androidId;
    }

    /**
     * A response with ret "0" stores data.access_token and calls onSuccess. Any other ret goes to
     * onFail with the server's ret and msg. A JSON parse error is logged and reported through
     * onFail.
     */
    private void getNluToken(final NluTokenCallBack callBack) {
        final HttpTask mTask = new HttpTask();

        final Map<String, String> headers = new HashMap();
        headers.put("Content-Type", "application/json");

        final Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        Status status = PaicTokenHttp.getInstance().getStatus();
        // 各环境使用同一地址，PROXY 走网关代理地址
        switch (status) {
            case STG:
            case PRD:
            default:
                mTask.nlu(getHost(status) + "/oauth/oauth2/access_token", headers, params, new HttpListener<String>() {
                    @Override
                    public void onSttsProgress(long progress, int percent) {
                        HttpProgress.reportProgress(this, progress, percent);
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // getString throws when ret or msg is missing, even for a ret of 0.
                            // Such a reply goes to the catch and reaches onFail with code -1
                            // rather than the server code.
                            String ret = object.getString("ret");
                            String msg = object.getString("msg");
                            if ("0".equals(ret)) {
                                JSONObject data = object.getJSONObject("data");
                                String access_token = data.getString("access_token");
                                PaicLog.e(TAG,"token*****");
                                // The stored token is what begin checks on later calls, and what
                                // getNluResult appends to its request URL.
                                SpfUtil.setString(sp_nlu_token,access_token);
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFail(ret, msg);
                                }
                            }
                        } catch (JSONException e) {
                            PaicLog.e(TAG, e.toString());
                            if (callBack != null) {
                                callBack.onFail("-1", e.toString());
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable e) {
                        // 获取失败时通知调用方
                        if (callBack != null) {
                            // The HTTP code becomes a string so that server, parse and network
                            // failures all share the NluTokenCallBack signature.
                            callBack.onFail("" + code, msg);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Posts content as the form field userData. One session id is reused as uniqueId, request_id
     * and asrSessionID. The raw reply text is passed to the callback, not parsed.
     */
    private void getNluResult(final String content, final UnderStanderCallBack callBack,final String businessFunction) {

        final HttpTask mTask = new HttpTask();
        String sessionId = getSessionId();

        final Map<String, String> headers = new HashMap();
        PaicLog.e("NluStart",sessionId);
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        final Map<String, String> params = new HashMap<>();
        params.put("uniqueId", sessionId);
        params.put("request_id", sessionId);
        // The cached token goes into the query string. If the cache is empty at this point, the
        // request is still sent with an empty access_token.
        String sp_token = SpfUtil.getString(sp_nlu_token,"");
        params.put("asrSessionID", sessionId);
        //若不送默认值：071201
        params.put("businessFunction", TextUtils.isEmpty(businessFunction)?"071201":businessFunction);

        params.put("userData", content);
        Status status = PaicTokenHttp.getInstance().getStatus();
        // 各环境使用同一地址，PROXY 走网关代理地址
        switch (status) {
            case STG:
            case PRD:
            default:
                mTask.postForm(getHost(status) + "/open/appsvr/it/tongyi/intentionRecgForSDK?access_token="+sp_token, headers, params, new HttpListener<String>() {
                    @Override
                    public void onSttsProgress(long progress, int percent) {
                        HttpProgress.reportProgress(this, progress, percent);
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // Both start empty. An empty ret after the inner block is what marks
                            // the reply as a result rather than an error.
                            String msg = "", ret = "";
                            try {
                                ret = object.getString("ret");
                                msg = object.optString("msg");
                                if (ret.equals("13012") || ret.equals("13002")) {//token  invalid   token过期
                                    SpfUtil.setString(sp_nlu_token, "");
                                    // The cache is cleared so that begin fetches a new token and
                                    // resends. This retry keeps the caller's businessFunction.
                                    if (TextUtils.isEmpty(businessFunction)) {
                                        begin(content, callBack);
                                    } else {
                                        begin(content, businessFunction, callBack);
                                    }
                                    return;
                                } else {
                                    // Every other ret value is reported as a failure. The
                                    // onSuccess call below is then skipped because ret is no
                                    // longer empty.
                                    if (callBack != null) {
                                        callBack.onFail("" + ret, msg);
                                    }
                                }
                            } catch (Exception e) {
                                // 无 ret 字段时按成功结果处理
                            }

                            // Example: a reply {"ret":"500","msg":"x"} reaches only
                            // onFail("500","x"). A reply with no ret field makes getString throw
                            // inside the inner try, leaves ret empty, and delivers the whole JSON
                            // text to onSuccess.
                            if (callBack != null && TextUtils.isEmpty(ret)) {
                                callBack.onSuccess(json);
                            }
                        } catch (JSONException e) {
                            // Only text that does not parse as a JSON object reaches this catch;
                            // it is reported with code -1.
                            PaicLog.e("NULTOKEN_ERROR", e.toString());
                            if (callBack != null) {
                                callBack.onFail("-1", e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable e) {
                        if (callBack != null) {
                            callBack.onFail("" + code, msg);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Under PROXY the host is the address saved by PaicTokenHttp.setGateWayProxy, or empty if none
     * was saved. Every other status uses the fixed gateway host.
     */
    private String getHost(Status status) {
        return status == Status.PROXY ? SpfUtil.getString("sp_gateway_proxy", "") : "https://api.speech-gateway.example";
    }

    /**
     * Builds an id of at most 29 characters: NLU_, then the millisecond clock without its first
     * five digits, then the device id with non-alphanumerics removed. Example: a clock of
     * 1234567890123 gives NLU_67890123 (12 characters). A 16-character device id brings that to
     * 28, under the cap; anything longer is cut at 29.
     */
    private String getSessionId() {
        String androidId = getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            androidId = androidId.replaceAll("[^0-9a-zA-Z]", "");
        }
        String timeStamp = System.currentTimeMillis() + "";
        String prefix = "NLU_";
        prefix += timeStamp.substring(5);
        prefix += androidId;
        if (prefix.length() > 29) {
            prefix = prefix.substring(0, 29);
        }
        return prefix;
    }

    /**
     * Unlike the three-argument overload, this one does not reject empty content. It always passes
     * an empty businessFunction, so the request carries the default code.
     */
    public void begin(final String content, final UnderStanderCallBack callBack) {
        if (TextUtils.isEmpty(SpfUtil.getString(sp_nlu_token,""))) { // 本地没有token
            getNluToken(new NluTokenCallBack() {
                @Override
                public void onSuccess() {
                    getNluResult(content,callBack,"");
                }

                @Override
                public void onFail(String code, String msg) {
                    if (callBack != null) {
                        callBack.onFail(code, msg);
                    }
                }
            });
        } else {
            getNluResult(content,callBack,"");
        }
    }

    /**
     * Empty or null content is reported as onFail with code -1 before any network call. A failed
     * token fetch is passed to the caller unchanged, and no NLU request is sent in that case.
     */
    public void begin(final String content, String businessFunction, final UnderStanderCallBack callBack) {
        if (TextUtils.isEmpty(content)) {
            if (callBack != null) {
                callBack.onFail("-1","内容为空");
            }
            return;
        }
        if (TextUtils.isEmpty(SpfUtil.getString(sp_nlu_token,""))) { // 本地没有token
            getNluToken(new NluTokenCallBack() {
                @Override
                public void onSuccess() {
                    getNluResult(content,callBack,businessFunction);
                }

                @Override
                public void onFail(String code, String msg) {
                    if (callBack != null) {
                        callBack.onFail(code, msg);
                    }
                }
            });
        } else {
            getNluResult(content,callBack,businessFunction);
        }
    }


    /**
     * Internal signal from getNluToken. onSuccess means the token is now stored; onFail carries
     * the server ret, the HTTP code, or -1 as a string.
     */
    public interface NluTokenCallBack{
        void onSuccess();
        void onFail(String code , String msg);
    }

    /**
     * onSuccess receives the whole reply text unparsed. onFail codes are the server ret, the HTTP
     * status, or -1 for empty content and parse errors.
     */
    public interface UnderStanderCallBack{
        void onSuccess(String data);
        void onFail(String code, String msg);
    }
}
