/*
 * Runs the same two-POST flow as GatewayRequest, with different envelope rules. requestWithHeader
 * builds bizContent once from params plus defaults and posts the envelope to createsign.do.
 * InterfaceSignStep adds the returned sign and calls requestGateway, which posts to gateway and
 * passes data to InterfaceResultCallback. bizContent is never encrypted here; only the response
 * may be decrypted, when needEncrypt is set. postForm chooses the headers on each POST from
 * secretKey.
 */
package app.http2;

import transform.ResponseTransformer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import subscriber.ResultSubscriber;

import request.BaseRequest;

import app.util2.StringUtils2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import callback.ResultCallback;

public class InterfaceRequest extends BaseRequest {

    public final String baseUrl;
    public final boolean needEncrypt;
    public final String token;
    public final Map<String, Object> params = new HashMap<>();

    public final String appId;
    public final String interfaceId;
    public String secretKey;
    public String bizContent;

    public InterfaceRequest(String baseUrl, String appId, String interfaceId, String token, boolean needEncrypt) {
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.interfaceId = interfaceId;
        this.token = token;
        this.needEncrypt = needEncrypt;
    }

    public static boolean isEncrypt(InterfaceRequest request) {
        return request.needEncrypt;
    }

    public static String getToken(InterfaceRequest request) {
        return request.token;
    }

    /**
     * Sets url to the sign endpoint before posting. Success requires a true success flag and
     * yields data.sign; otherwise the callback gets -1 with the message field.
     */
    public final void requestSign(Map<String, Object> requestParams, final ResultCallback<String> callback) {
        this.url = baseUrl + "createsign.do";
        postAndSubscribe(requestParams, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String error) {
                if (callback != null) {
                    callback.onFail(code, error);
                }
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                String msg = jsonObject.getString("message");
                if (jsonObject.get("success") == null || !jsonObject.getBoolean("success")) {
                    if (callback != null) {
                        callback.onFail(-1, msg);
                    }
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String sign = data.getString("sign");
                    if (callback != null) {
                        callback.onSuccess(sign);
                    }
                }
            }
        });
    }

    public final Observable<String> postForm(Map<String, Object> requestParams) {
        // A non-empty secretKey is sent as the certify_token header on both the sign and gateway
        // POSTs; otherwise the form is posted without headers.
        if (!StringUtils2.isEmpty(secretKey)) {
            return createService(ApiService.class).postFormWithToken(url, requestParams, secretKey);
        } else {
            return createService(ApiService.class).postForm(url, requestParams);
        }
    }

    public void requestWithHeader(String header, final ResultCallback<String> callback) {
        // bizContent is built only while null, so once it is set by an earlier call or by
        // setBizContent, later params changes are ignored. The defaults fill mobileId, siteid and
        // siteId with "", clienttype with "3" and version with "1.0.0", each only where the caller
        // left the key unset.
        if (bizContent == null) {
            if (!params.containsKey("mobileId"))
                params.put("mobileId", "");
            if (!params.containsKey("siteid"))
                params.put("siteid", "");
            if (!params.containsKey("siteId"))
                params.put("siteId", "");
            if (!params.containsKey("clienttype"))
                params.put("clienttype", "3");
            if (!params.containsKey("version"))
                params.put("version", "1.0.0");
            bizContent = JSON.toJSONString(params);
        }
        final Map<String, Object> requestParams = new HashMap<>();
        // A non-empty header is stored in secretKey and stays on this object, so it also applies
        // to later calls; an empty header keeps any earlier value.
        if (!StringUtils2.isEmpty(header)) {
            secretKey = header;
        }
        requestParams.put("app_id", appId);
        requestParams.put("interface_id", interfaceId);
        requestParams.put("version", "1.0");
        requestParams.put("biz_content", bizContent);
        requestParams.put("charset", "UTF-8");
        requestParams.put("timestamp", new Date().getTime());
        requestParams.put("origin", "1");
        // The same map goes to InterfaceSignStep, which adds "sign" after signing and posts it to
        // the gateway.
        InterfaceSignStep interfaceSignStep = new InterfaceSignStep(this, requestParams, callback);
        requestSign(requestParams, interfaceSignStep);
    }

    public final void postAndSubscribe(final Map<String, Object> requestParams, ResultCallback<String> callback) {
        postForm(requestParams)
                .compose(ResponseTransformer.create())
                .subscribe(new ResultSubscriber(callback));
    }

    public void request(final ResultCallback<String> callback) {
        requestWithHeader("", callback);
    }

    /**
     * Unlike GatewayRequest, an empty or missing data still counts as success; a missing field
     * reaches the callback as null.
     */
    public void requestGateway(Map<String, Object> params, final ResultCallback<String> callback) {
        this.url = baseUrl + "gateway";
        postAndSubscribe(params, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String error) {
                if (callback != null) {
                    callback.onFail(code, error);
                }
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                String msg = jsonObject.getString("msg");
                if (jsonObject.get("success") == null || !jsonObject.getBoolean("success")) {
                    if (callback != null) {
                        callback.onFail(-1, msg);
                    }
                } else {
                    String data = jsonObject.getString("data");
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            }
        });
    }

    /**
     * A null argument is ignored; a set value makes requestWithHeader skip the params-based build.
     */
    public InterfaceRequest setBizContent(String bizContent) {
        if (bizContent != null) {
            this.bizContent = bizContent;
        }
        return this;
    }

    /**
     * Null keys or values are skipped and a repeated key replaces the earlier value; returns this
     * for chaining.
     */
    public InterfaceRequest addParam(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }
}
