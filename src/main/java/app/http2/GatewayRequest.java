/*
 * Sends a gateway call as two POSTs that share the inherited url field. requestWithHeader
 * serializes params into bizContent, optionally encrypts it with secretKey, builds the envelope
 * fields and posts them to createsign.do. GatewaySignStep then adds the returned sign and calls
 * requestGateway, which posts the same map to gateway.do. GatewayResultCallback decrypts the data
 * with the token when encryption is on. Both POSTs go through postForm, and the response passes
 * through ResponseTransformer and ResultSubscriber to the callback.
 */
package app.http2;

import transform.ResponseTransformer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.jszwfw.utilslibrary.JLog;

import subscriber.ResultSubscriber;

import crypto.sm2.Sm2Strings;

import request.BaseRequest;

import app.util2.StringUtils2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import callback.ResultCallback;

public class GatewayRequest extends BaseRequest {

  public final String baseUrl;
  public final String appId;
  public final String interfaceId;
  public final String secretKey;
  public final String token;
  public String bizContent;
  public final boolean needEncrypt;
  public final Map<String, Object> params = new HashMap<>();
  public final Map<String, Object> signParams = new HashMap<>();

  public GatewayRequest(String baseUrl, String appId, String interfaceId, String secretKey, String token, boolean needEncrypt) {
    this.baseUrl = baseUrl;
    this.appId = appId;
    this.interfaceId = interfaceId;
    this.secretKey = secretKey;
    this.token = token;
    this.needEncrypt = needEncrypt;
  }

  public static boolean isEncrypt(GatewayRequest gatewayRequest) {
    return gatewayRequest.needEncrypt;
  }

  public static String getToken(GatewayRequest gatewayRequest) {
    return gatewayRequest.token;
  }

  /**
   * Overwrites url before posting, so requestGateway must set its own url. Success needs a true
   * success flag and yields data.sign; a missing or false flag reports -1 with the message field.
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
    // Headers come from signParams, which this class never fills itself; the form body is
    // requestParams.
    return createService(ApiService.class).postFormWithHeaders(url, requestParams, signParams);
  }

  public void requestWithHeader(String header, final ResultCallback<String> callback) {
    // Rebuilds bizContent from params on every call and passes it to JLog.d; params added after
    // this call do not affect this request.
    JLog.d("", bizContent = JSON.toJSONString(params));
    final Map<String, Object> requestParams = new HashMap<>();
    // The header entry is sent only when header is non-empty, so request(), which passes "", omits
    // it.
    if (!StringUtils2.isEmpty(header)) {
      requestParams.put("header", header);
    }
    requestParams.put("app_id", appId);
    requestParams.put("interface_id", interfaceId);
    requestParams.put("version", "1.0");

    // With needEncrypt, the field itself is replaced by its Sm2Strings.encryptString form under
    // secretKey, so it no longer holds plain JSON afterwards.
    if (needEncrypt) {
      bizContent = Sm2Strings.encryptString(bizContent, secretKey);
      requestParams.put("biz_content", bizContent);
    } else {
      requestParams.put("biz_content", bizContent);
    }

    requestParams.put("charset", "UTF-8");
    requestParams.put("timestamp", new Date().getTime());
    requestParams.put("origin", "1");

    // The same map goes to GatewaySignStep, which adds "sign" only after createsign.do answers, so
    // the gateway POST carries the signed fields plus the signature.
    GatewaySignStep gatewaySignStep = new GatewaySignStep(this, requestParams, callback);
    requestSign(requestParams, gatewaySignStep);
  }

  public final void postAndSubscribe(final Map<String, Object> requestParams, ResultCallback<String> callback) {
    postForm(requestParams)
        .compose(ResponseTransformer.create())
        .subscribe(new ResultSubscriber(callback));
  }

  public void request(final ResultCallback<String> callback) {
    requestWithHeader("", callback);
  }

  public void requestGateway(Map<String, Object> params, final ResultCallback<String> callback) {
    this.url = baseUrl + "gateway.do";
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
        // Fails when success is missing or false, and also when success is true but data is empty;
        // both report -1 with the msg field, not message as in signing.
        if (jsonObject.get("success") == null || !jsonObject.getBoolean("success")) {
          if (callback != null) {
            callback.onFail(-1, msg);
          }
        } else {
          String data = jsonObject.getString("data");
          if (StringUtils2.isEmpty(data)) {
            if (callback != null) {
              callback.onFail(-1, msg);
            }
          } else {
            if (callback != null) {
              callback.onSuccess(data);
            }
          }
        }
      }
    });
  }

  /**
   * Null keys or values are skipped and a repeated key replaces the earlier value; returns this
   * for chaining.
   */
  public GatewayRequest addParam(String key, Object value) {
    if (key != null && value != null) {
      params.put(key, value);
    }
    return this;
  }

  /**
   * A null map is ignored; otherwise entries are merged into params.
   */
  public GatewayRequest addParams(Map<String, Object> params) {
    if (params != null) {
      this.params.putAll(params);
    }
    return this;
  }
}
