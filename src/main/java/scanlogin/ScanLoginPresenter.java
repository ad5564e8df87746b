/*
 * Sends scan-to-login requests to the gateway and reports the outcome to the attached
 * ScanLoginView. Each of the three methods puts its arguments into a JSON object, sends it as the
 * "params" parameter of a gateway request that names a different interface method, and handles the
 * reply in a ResultCallback. A reply counts as success only when its "retcode" field matches the
 * expected code. Transport failures, other codes and parse errors all reach the view with
 * isSuccess false and a message. Every view call first checks that getView() is not null.
 */
package scanlogin;

import app.config.ApiKeys;
import app.config.AppConfig;
import app.http2.ApiClient;

import com.google.gson.Gson;
import com.eldero.android.jszwfw.utilslibrary.JLog;
import com.eldero.jmportal.android.app.scanlogin.StatusEntity;

import org.json.JSONObject;

import model.BaseModel;

import presenter.BasePresenter;

import callback.ResultCallback;

/**
 * 【描述】
 * 扫码控制类
 */
public class ScanLoginPresenter extends BasePresenter<ScanLoginView, BaseModel> {


    /**
     * 移动网关扫码登录接口对接
     * @param accessToken
     * @param qrCodeToken
     */
    public void requestReceiveScanAuthResult(String accessToken,String token,String qrCodeToken) {

        // Exceptions thrown while building the JSON or setting up the request fall to the outer
        // catch and are reported as a parse failure.
        try {
            JSONObject jsonObject  = new JSONObject();
            // qrCodeToken is sent under the key faceToken. With org.json, putting a null value
            // removes the key, so a null argument leaves that key out.
            jsonObject.put("businessToken",accessToken);
            jsonObject.put("token",token);
            jsonObject.put("faceToken",qrCodeToken);
            // The endpoint is the effective base URL plus a fixed gateway path. The third argument
            // selects the interface method, here receiveScanAuthResult.
            ApiClient.newGatewayRequest(AppConfig.INSTANCE.getEffectiveHttpUrl() +
                    "api-gateway/welvitra-jags-server/interface/", "YOUR_APP_ID","receiveScanAuthResult",
                    ApiKeys.GW_ACCESS_KEY,ApiKeys.GW_SECRET_KEY,true)
                    .addParam("appMark", "YOUR_APP_ID")
                    .addParam("params", jsonObject.toString())
                    .request(new ResultCallback<String>() {
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            // The transport error message goes straight to the view. The url
                            // argument is an empty string on every path.
                            JLog.info("ScanLoginPresenter", "requestReceiveScanAuthResult.onFail, errCode=" + errCode + " ,errMsg=" + errMsg);
                            if (getView() != null) {
                                getView().showScanAuthResult(false, "", errMsg);
                            }

                        }
                        @Override
                        public void onSuccess(String data) {
                            JLog.info("ScanLoginPresenter", "requestReceiveScanAuthResult.onSuccess=" + data);
                            try {
                                JSONObject obj = new JSONObject(data);
                                // msg falls back to a fixed login-failure text when the reply has
                                // no "msg". It is shown on both the success and the failure
                                // branch.
                                String msg = obj.optString("msg", "登录失败，请稍后再试！");
                                // A missing retcode becomes "-1" and counts as failure. optString
                                // also turns a numeric retcode 0 into "0", which does not equal
                                // the string compared here, so {"retcode":0,"msg":"x"} leads to
                                // showScanAuthResult(false, "", "x").
                                if ("000000".equals(obj.optString("retcode", "-1"))) {
                                    if (getView() != null) {
                                        getView().showScanAuthResult(true, "", msg);
                                    }
                                } else {
                                    if (getView() != null) {
                                        getView().showScanAuthResult(false, "", msg);
                                    }
                                }
                            } catch (Exception e) {
                                // Reached when the body is not a JSON object, for example an empty
                                // string, and the view then gets the fixed parse-failure text.
                                JLog.info("ScanLoginPresenter", "requestReceiveScanAuthResult.Exception=" + e.getMessage());
                                if (getView() != null) {
                                    getView().showScanAuthResult(false, "", "数据解析失败，请稍后再试！");
                                }
                                e.printStackTrace();
                            }
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback as the inner catch, so the view hears back whether setup or parsing
            // failed.
            if (getView() != null) {
                getView().showScanAuthResult(false, "", "数据解析失败，请稍后再试！");
            }
        }
    }

    /**
     * 获取通过二维码扫码结果code
     * @param token
     */
    public void requestReceiveScanCodeStatus(String token) {
        try {
            JLog.info("ScanLoginPresenter", "requestReceiveScanCodeStatus");
            JSONObject jsparams = new JSONObject();
            // The token is sent under authToken. On success the reply's "data" is turned into a
            // StatusEntity.
            jsparams.put("authToken", token);

            ApiClient.newGatewayRequest(AppConfig.INSTANCE.getEffectiveHttpUrl() +
                    "api-gateway/welvitra-jags-server/interface/", "YOUR_APP_ID","receiveScanCodeStatus",
                    ApiKeys.GW_ACCESS_KEY,ApiKeys.GW_SECRET_KEY,true)
                    .addParam("appMark", "YOUR_APP_ID")
                    .addParam("params", jsparams.toString())
                    .request(new ResultCallback<String>() {
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            JLog.info("ScanLoginPresenter", "requestReceiveScanCodeStatus.onFail, errCode=" + errCode + " ,errMsg=" + errMsg);
                            if (getView() != null) {
                                getView().showScanCodeStatus(false,null,errMsg);
                            }

                        }
                        @Override
                        public void onSuccess(String data) {
                            JLog.info("ScanLoginPresenter", "requestReceiveScanCodeStatus.onSuccess=" + data);
                            try {
                                JSONObject obj = new JSONObject(data);
                                String msg = obj.optString("msg", "获取参数失败");
                                if ("000000".equals(obj.optString("retcode", "-1"))) {
                                    // If "data" holds a nested object, optString returns its JSON
                                    // text, which Gson then parses. If it is missing, the result
                                    // is "", Gson returns null, and the view gets success with a
                                    // null entity.
                                    String info = obj.optString("data","");
                                    Gson gson = new Gson();
                                    StatusEntity entity = gson.fromJson(info, StatusEntity.class);
                                    if (getView() != null) {
                                        // On success the view gets a fixed login-success text
                                        // instead of the server's msg.
                                        getView().showScanCodeStatus(true,entity,"登录成功");
                                    }
                                } else {
                                    if (getView() != null) {
                                        getView().showScanCodeStatus(false,null,msg);
                                    }
                                }
                            } catch (Exception e) {
                                // This catch also takes Gson syntax errors when "data" does not
                                // match the StatusEntity shape.
                                JLog.info("ScanLoginPresenter", "requestReceiveScanCodeStatus.Exception=" + e.getMessage());
                                if (getView() != null) {
                                    getView().showScanCodeStatus(false,null,"数据解析失败，请稍后再试！");
                                }
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Setup failures reach the view with a null entity.
            if (getView() != null) {
                getView().showScanCodeStatus(false,null,"数据解析失败，请稍后再试！");
            }
        }
    }

    /**
     * 通过二维码扫码后，请求 Jis 扫码登录接口
     * @param token
     */
    public void requestJisReceiveScanAuthResult(String token,String qrCodeToken) {
        try {
            JSONObject json = new JSONObject();
            // Here token and qrCodeToken keep their own key names and go to the qrCodeLogin
            // interface method.
            json.put("token",token);
            json.put("qrCodeToken",qrCodeToken);
            ApiClient.newGatewayRequest(AppConfig.INSTANCE.getEffectiveHttpUrl() +
                    "api-gateway/welvitra-jags-server/interface/", "YOUR_APP_ID","qrCodeLogin",
                    ApiKeys.GW_ACCESS_KEY,ApiKeys.GW_SECRET_KEY,true)
                    .addParam("appMark", "YOUR_APP_ID")
                    .addParam("params", json.toString())
                    .request(new ResultCallback<String>() {
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            JLog.info("ScanLoginPresenter", "requestJisReceiveScanAuthResult.onFail, errCode=" + errCode + " ,errMsg=" + errMsg);
                            if (getView() != null) {
                                getView().showJisScanAuthResult(false,"",errMsg);
                            }

                        }
                        @Override
                        public void onSuccess(String data) {
                            JLog.info("ScanLoginPresenter", "requestJisReceiveScanAuthResult.onSuccess=" + data);
                            try {
                                JSONObject obj = new JSONObject(data);
                                String msg = obj.optString("msg", "登录失败，请稍后再试！");
                                // The retcode rule is the same as in requestReceiveScanAuthResult,
                                // but results go to showJisScanAuthResult.
                                if ("000000".equals(obj.optString("retcode", "-1"))) {
                                    if (getView() != null) {
                                        getView().showJisScanAuthResult(true, "", msg);
                                    }
                                } else {
                                    if (getView() != null) {
                                        getView().showJisScanAuthResult(false, "", msg);
                                    }
                                }
                            } catch (Exception e) {
                                // An unparseable body gives the same parse-failure text as the
                                // other two methods.
                                JLog.info("ScanLoginPresenter", "requestJisReceiveScanAuthResult.Exception=" + e.getMessage());
                                if (getView() != null) {
                                    getView().showJisScanAuthResult(false, "", "数据解析失败，请稍后再试！");
                                }
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception during setup also ends with isSuccess false, so the view always gets a
            // result.
            if (getView() != null) {
                getView().showJisScanAuthResult(false, "", "数据解析失败，请稍后再试！");
            }
        }
    }
}
