/*
 * Holds the SDK settings and app token, persisting them through SpfUtil so they survive restarts.
 * init must run first: it saves the chosen Status, keeps the context weakly and starts a token
 * request. getStatus and getContext then serve other SDK classes. A token request reads the app
 * key, secret and id from manifest meta-data and posts them as a form with a client JSON header.
 * It stores the returned token and its exp claim, and getToken and isTokenExpire treat the token
 * as due when fewer than 600 seconds remain.
 */
package com.garnonia.pavc.crm.sdk.speech.library.token;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.listener.ErrorAble;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpProgress;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PaicTokenHttp {
    private final String TAG = getClass().getSimpleName();
    private final String STATUS = "init_status_token";
    private final String sp_token = "token_sdk_paic";
    private final String sp_client = "client_sdk_paic";
    private final String sp_exp_time = "client_sdk_paic_sp_exp_time";
    private final String sp_app_id = "appid_sdk_paic";//测试库
    private final String sp_app_key = "appkey_sdk_paic";//测试库
    private final String sp_app_secret = "appsecret_sdk_paic";//测试库

    private final String sp_open_db = "db_open_sdk_paic";//测试库
    private final String sp_open_vad = "vad_open_sdk_paic";//测试库
    private final String sp_open_savefile= "savefile_open_sdk_paic";//测试库



    /**
     * Held weakly so the singleton does not keep the context alive; once it is collected, token
     * requests fail with context is null.
     */
    private WeakReference<Context> mContext;
    private static volatile PaicTokenHttp INSTANCE;
    private HttpTask mTask = new HttpTask();
    /**
     * Set while a token request is in flight. A second request only logs a warning and is still
     * sent.
     */
    private volatile boolean isHttp = false;

    public interface InitListener extends ErrorAble {
        void onSuccess();
    }

    public interface OnTokenStatusListener {
        void onSuccess();

        void onFail(int errorCode, String e);
    }


    private PaicTokenHttp() {

    }

    public static PaicTokenHttp getInstance() {
        if (INSTANCE == null) {
            synchronized (PaicTokenHttp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PaicTokenHttp();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Fire-and-forget request whose result is only logged; callers read the new token from storage
     * later.
     */
    private void refreshToken() {
        getInstance().token(new InitListener() {
            @Override
            public void onSuccess() {
                PaicLog.i(TAG, "token onSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                PaicLog.i(TAG, "token onerror");
            }
        });
    }

    public String getAppId() {
        return SpfUtil.getString(sp_app_id, "");
    }

    public String getClient() {
        return SpfUtil.getString(sp_client, "");
    }

    public Context getContext() {
        Context context = null;
        if (mContext != null) {
            context = mContext.get();
        }
        return context;
    }

    /**
     * STG is used when nothing was saved. Status.valueOf throws IllegalArgumentException if the
     * stored text is not a constant name.
     */
    public Status getStatus() {
        return Status.valueOf(SpfUtil.getString(STATUS, "STG"));
    }

    public HttpTask getTask() {
        return mTask;
    }

    /**
     * Returns the stored token at once and, when it is near expiry, starts a refresh in the
     * background, so this call can still return the old or an empty token. exp is in seconds,
     * hence the division by 1000. Example: exp 1000 and a clock of 500 seconds give 500 < 600,
     * which triggers a refresh.
     */
    public String getToken() {
        String token = "";
        long spLongTime = SpfUtil.getLong(sp_exp_time);
        long nowTime = System.currentTimeMillis() / 1000;
        if ((spLongTime - nowTime) < 600) {
            refreshToken();
        }
        token = SpfUtil.getString(sp_token, "");
        return token;
    }

    /**
     * SpfUtil.init has to run before the Status is written, because every stored value goes
     * through it.
     */
    public PaicTokenHttp init(Context context, Status proxy) {
        SpfUtil.init(context);
        SpfUtil.setString(STATUS, proxy.name());
        mContext = new WeakReference<>(context);
        refreshToken();
        return this;
    }

    /**
     * Returns true once init has stored a reference, even if the context has since been collected.
     */
    public boolean isInit() {
        return mContext != null;
    }

    public boolean isTokenExpire() {
        long spLongTime = SpfUtil.getLong(sp_exp_time);
        long nowTime = System.currentTimeMillis() / 1000;
        return (spLongTime - nowTime) < 600;
    }

    /**
     * The three booleans are read back by the no-argument save(), which defaults db and vad to
     * true and savefile to false.
     */
    public void save(LocalData save){
        SpfUtil.setString(sp_app_id,save.appId);
        SpfUtil.setString(sp_app_key,save.username);
        SpfUtil.setString(sp_app_secret,save.password);
        SpfUtil.setBoolean(sp_open_db,save.db);
        SpfUtil.setBoolean(sp_open_vad,save.vad);
        SpfUtil.setBoolean(sp_open_savefile,save.savefile);
    }

    public void setAppId(String appId) {
        SpfUtil.setString(sp_app_id, appId);
    }

    /**
     * 保存网关代理地址
     */
    public PaicTokenHttp setGateWayProxy(String proxy) {
        SpfUtil.setString("sp_gateway_proxy", proxy);
        return this;
    }

    /**
     * 注意
     * 只有testStatus的PROXY有效
     */
    public PaicTokenHttp setTokenProxy(String proxy) {
        // Read by token(InitListener) under PROXY. When nothing was saved, that method falls back
        // to the PRD address.
        SpfUtil.setString("sp_token_proxy", proxy);
        return this;
    }

    /**
     * 按当前环境获取token
     */
    public void token(InitListener listener) {
        // The URL stays empty for a status that no case matches.
        String url = "";
        Status status = getStatus();
        switch (status) {
            case STG:
                url = "https://isps-api-stg.speech-gateway.example:30070/router/auth/token/apply";
                break;
            case STG_INNER:
                url = "http://isps-api-appgw-sh-stg2.speech-intranet.example:80/auth/token/apply";
                break;
            case PRD:
                url = "https://isps-api.speech-gateway.example:30005/router/auth/token/apply";
                break;
            case PRD_INNER:
                url = "http://isps-api-appgw-sz.speech-intranet.example:80/auth/token/apply";
                break;
            case PROXY:
                url = SpfUtil.getString("sp_token_proxy", "https://isps-api.speech-gateway.example:30005/router/auth/token/apply");
                break;
            default:
        }
        PaicLog.e("tokenUrl", url);
        token(url, listener);
    }

    /**
     * Always requests a new token regardless of the expiry time, and maps the InitListener results
     * onto the caller's listener.
     */
    public void getToken(final OnTokenStatusListener listener){
        long spLongTime = SpfUtil.getLong(sp_exp_time);
        long nowTime = System.currentTimeMillis() / 1000;
        getInstance().token(new InitListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Reuses the client saved after an earlier response so its udid stays the same. Only a request
     * with no saved client creates a random udid.
     */
    public void token(String url, InitListener listener) {
        final String clientJson = SpfUtil.getString(sp_client);
        Client client;
        if (TextUtils.isEmpty(clientJson)) {
            client = new Client();
            client.udid = UUID.randomUUID().toString();
        } else {
            client = StringUtils.fromJson(clientJson, Client.class);
        }
        token(url, client, listener);
    }

    public LocalData save(){
        LocalData localData = new LocalData();
        localData.appId = SpfUtil.getString(sp_app_id,"");
        localData.username = SpfUtil.getString(sp_app_key,"");
        localData.password = SpfUtil.getString(sp_app_secret,"");
        localData.db = SpfUtil.getBoolean(sp_open_db,true);
        localData.vad = SpfUtil.getBoolean(sp_open_vad,true);
        localData.savefile = SpfUtil.getBoolean(sp_open_savefile,false);

        return localData;
    }


    public void token(String url, Client client, InitListener listener) {
        if(isHttp) PaicLog.w(TAG, "token is working");
        isHttp = true;
        Context context = null;
        if (mContext != null) {
            context = mContext.get();
        }
        // Reports onError to the listener when the context is gone or the manifest has no
        // meta-data.
        if(context == null) {
            isHttp = false;
            if (listener != null) {
                listener.onError(-1, "context is null");
            }
            return;
        }
        // If the package lookup throws NameNotFoundException, appKey and appSecret stay empty and
        // the request is still sent.
        String appKey = "";
        String appSecret = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo.metaData == null){
                PaicLog.e("error","appSecret、appKey、appId记得填写");
                isHttp = false;
                if (listener != null) {
                    listener.onError(-1, "appSecret、appKey、appId记得填写");
                }
                return;
            }
            appSecret = appInfo.metaData.getString("com.crm.paic.voice.sdk.appSecret");
            appKey = appInfo.metaData.getString("com.crm.paic.voice.sdk.appKey");
            // The app id is saved now, before the server answers. A missing meta-data key makes
            // getString return null.
            setAppId(appInfo.metaData.getString("com.crm.paic.voice.sdk.appId"));
            client.cid = appKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The client JSON, including the cid just set, travels in a header and is saved only after
        // a successful response.
        final String clientJson = StringUtils.toJson(client);
        Map<String, String> headers = new HashMap();
        headers.put("X-Auth-Type", "App_Token");
        headers.put("wiseapmNetwork", "");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("client", clientJson);
        Map<String, String> params = new HashMap<>();
        params.put("username", appKey);
        params.put("password", appSecret);
        final long start = System.currentTimeMillis();
        mTask.postForm(url, headers, params, new HttpListener<String>() {
            @Override
            public void onSttsProgress(long progress, int woke) {
                HttpProgress.reportProgress(this, progress, woke);
            }

            @Override
            public void onSuccess(String json) {
                PaicLog.e(TAG, (System.currentTimeMillis() - start) + "onSuccess");
                String token = "";
                long exp = 0;
                // On a parse error token stays "" and exp stays 0. These are not stored, so the
                // cached token is kept and the listener gets onError(-1).
                try {
                    JSONObject object = new JSONObject(json);
                    JSONObject data = object.getJSONObject("data");
                    token = data.getString("token");

                    JSONObject claims = data.getJSONObject("claims");
                    exp = claims.getLong("exp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isHttp = false;
                // Results are persisted only while the context is alive; the token and its
                // expiry only when a token was parsed. The listener is notified either way.
                if (mContext.get() != null) {
                    SpfUtil.setString(sp_client, clientJson);
                    if (!TextUtils.isEmpty(token)) {
                        SpfUtil.setString(sp_token, token);
                        SpfUtil.setLong(sp_exp_time, exp);
                    }
                }
                if (listener != null) {
                    if (TextUtils.isEmpty(token)) {
                        listener.onError(-1, "未获取到token");
                    } else {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable e) {
                // A network failure leaves the stored token, expiry and client unchanged, and
                // clears the in-flight flag so later requests run without the warning.
                PaicLog.e(TAG, "onFailure " + code + " " + msg);
                isHttp = false;
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
