/*
 * Routes a path sent from the web page to native actions such as login, real-name certification,
 * face checks, an elder-mode flag, mini-program launches, update checks and screen jumps. handler
 * saves the bridge callback, then postHandler parses the JSON as RawNativeRouter to pick a branch,
 * parsing again into a branch-specific bean where params are needed. checkLogin and checkCert
 * chain asynchronously, calling onSuccess at once when the state already holds and otherwise
 * starting the user manager's flow. Replies go through the shared NativeResponse, some
 * immediately, some from later callbacks, and some branches send none.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.eldero.jmportal.business.jisuser.data.model.JISUserData;
import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.eh.behavior.GetUserInfoBehavior;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.NewsDailogShowBean;
import com.pingan.smt.dialog.SaveImageDialog;
import com.pingan.smt.event.EventHome;
import com.pingan.smt.router.ota.IOtaService;
import com.pingan.smt.router.ota.OtaRouterBiz;
import com.pingan.smt.service.DefaultServiceHandler;
import com.pingan.smt.servicepool.utils.ServicePoolRouterUtil;
import com.pingan.smt.servicepool.utils.ServicePoolUtil;
import com.pingan.smt.util.CardUtil;
import com.UserSession;

import app.config.ApiKeys;
import app.util2.AuthHelper;
import org.greenrobot.eventbus.EventBus;
import faceauth.FaceAuthManager;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.io.Serializable;

public class NativeRouteBehavior implements BehaviorHandler, Serializable {


    /**
     * 关闭页面
     *
     * @param context     activity
     * @param closeCurWeb 是否关闭当前页面
     */
    public static void finishContext(Context context, boolean closeCurWeb) {
        // Only a live Activity is finished; a null or non-Activity context or a false flag does
        // nothing, and an activity already finishing is left alone.
        if (closeCurWeb && context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    /**
     * Payload for share/type/image; params is handed to SaveImageDialog when present.
     */
    public class NativeShareDataBean {
        @SerializedName("path")
        public String path;
        @SerializedName("params")
        public NewsDailogShowBean params;
    }

    /**
     * Reply data for /user/login/status, serialised with a single status field holding the login
     * state.
     */
    public class NativeTokenStatus {
        @SerializedName("status")
        public boolean status;

        public NativeTokenStatus(boolean status) {
            this.status = status;
        }
    }

    /**
     * Reply data for a successful social-security face certification, carrying the business
     * sequence returned by the card SDK.
     */
    public static class NativeRouteDataSeq {
        @SerializedName("busiSeq")
        public String busiSeq;

        public NativeRouteDataSeq(String seq) {
            this.busiSeq = seq;
        }
    }

    /**
     * Reply data for a passed face check; postHandler fills credential with an empty string and
     * faceImg with the base64 face image.
     */
    public class NativeRouteFaceResult {
        @SerializedName("credential")
        public String credential;
        @SerializedName("faceImg")
        public String faceImg;

        public NativeRouteFaceResult(String credential, String faceImg) {
            this.credential = credential;
            this.faceImg = faceImg;
        }
    }


    /**
     * First-pass view of every request: path selects the branch, and closeCurWeb, when true,
     * finishes the page after any branch that does not return early.
     */
    public class RawNativeRouter {
        @SerializedName("path")
        public String path;
        @SerializedName("businessType")
        public String businessType;
        @SerializedName("closeCurWeb")
        private boolean closeCurWeb;
        @SerializedName("openType")
        private int openType;

    }

    /**
     * Payload for /user/auth/facecheck; missing params or an empty appId is rejected with code -2.
     */
    public class FaceCheckData {
        @SerializedName("path")
        public String path;
        @SerializedName("params")
        public FaceCheckParam params;
    }

    public class FaceCheckParam {
        @SerializedName("appId")
        public String appId;
    }

    public class ProgramJumpData {
        @SerializedName("path")
        public String path;
        @SerializedName("params")
        public ProgramJumpParam params;

    }

    /**
     * Payload for /UniversalCode/reservation; params.appId ends up in the userName slot of the
     * built URI.
     */
    public class ProgramJumpWxData {
        @SerializedName("path")
        public String path;
        @SerializedName("params")
        public ProgramJumpWxParam params;

    }

    public class ProgramJumpParam {
        @SerializedName("appid")
        public String appid;
        @SerializedName("userName")
        public String userName;
        @SerializedName("path")
        public String path;
    }

    public class ProgramJumpWxParam {
        @SerializedName("appId")
        public String appId;
        @SerializedName("path")
        public String path;
    }


    /**
     * Payload for /switchElderMode; params.value decides the stored elder flag.
     */
    public static class OldArea implements Serializable {
        @SerializedName("path")
        public String path;

        @SerializedName("params")
        public OldAreaStatus params;
    }

    public static class OldAreaStatus implements Serializable {

        @SerializedName("value")
        public String value;
    }


    /**
     * Result hook for checkLogin and checkCert; onFailed carries a user-facing message.
     */
    public interface CallBack {
        void onSuccess();

        void onFailed(String error);
    }


    /**
     * certType 0, 1 or 2 passes when the user is certified at all; type 3 passes only when the
     * stored certificationType text contains "2", so "1,2" passes and "1" does not. Every other
     * case, including unknown types, starts the certification flow for that type.
     */
    public void checkCert(final int certType, final CallBack callBack) {
        if ((certType == 0 || certType == 1 || certType == 2) && PascUserManager.getInstance().isCertification()) {
            callBack.onSuccess();
        } else if (certType == 3 && !TextUtils.isEmpty(PascUserManager.getInstance().getUserInfo("certificationType"))
                && PascUserManager.getInstance().getUserInfo("certificationType").contains("2")) {
            callBack.onSuccess();
        } else {
            toCertification(certType, callBack);
        }

    }


    private void toCertification(int certType, final CallBack callBack) {
        // Maps the certification listener onto CallBack: failure and cancel become onFailed with
        // different messages, success becomes onSuccess.
        PascUserManager.getInstance().toCertification(certType, new PascUserCertListener() {
            @Override
            public void onCertificationFailed() {
                callBack.onFailed("认证失败");
            }

            @Override
            public void onCertificationCancled() {
                callBack.onFailed("取消认证");
            }

            @Override
            public void onCertificationSuccess() {
                callBack.onSuccess();
            }
        });

    }

    /**
     * Calls onSuccess synchronously when already logged in; otherwise the result arrives later
     * from the login flow.
     */
    public void checkLogin(final CallBack callback) {
        if (PascUserManager.getInstance().isLogin()) {
            callback.onSuccess();
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginFailed() {
                    callback.onFailed("登录失败");
                }

                @Override
                public void onLoginCancled() {
                    callback.onFailed("取消登录");
                }

                @Override
                public void onLoginSuccess() {
                    callback.onSuccess();
                }
            });
        }
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        Log.v("behavior", "NativeRouteBehavior=" + data);
        try {
            // The same callback is stored under two names, keyed by this context's hash code, so
            // it can be looked up by either name for this context.
            PascHybrid.getInstance().saveCallBackFunction(context.hashCode(), "PASC.app.nativeRoute", function);
            PascHybrid.getInstance().saveCallBackFunction(context.hashCode(), "PASC.app.Router", function);
            // closeCurrentWeb is false here, so on this route only the payload's closeCurWeb flag
            // can close the page.
            postHandler(context, data, function, response, false);
        } catch (RuntimeException e) {
            // Any RuntimeException from parsing or routing, including the NullPointerException
            // from a null parse of empty data, is reported as code -1 with the exception message.
            e.printStackTrace();
            response.code = -1;
            response.message = e.getMessage();
            function.onCallBack(new Gson().toJson(response));
        }
    }

    public void postHandler(final Context context, String data, final CallBackFunction function, final NativeResponse response, final boolean closeCurrentWeb) {
        final Gson gson = new Gson();
        RawNativeRouter rawRouter = gson.fromJson(data, RawNativeRouter.class);
        Log.v("behavior", "NativeRouteBehavior.path=" + rawRouter.path);
        // Login always starts signed out: an existing session is exited before the login screen
        // opens, and no reply is sent.
        if ("/user/login/main".equals(rawRouter.path)) {
            //首先调底座的登出，然后再尝试调登录流程
            if (AppProxy.getInstance().getUserManager().isLogin()) {
                AppProxy.getInstance().getUserManager().exitUser(context);
            }
            BaseJumper.jumpARouter("/login/main/act");
        } else if ("/user/auth/verify".equals(rawRouter.path) || "/user/auth/face".equals(rawRouter.path)) {
            // The face path asks for certification type 3 and the verify path for type 1;
            // checkCert decides what each accepts.
            final int finalType = "/user/auth/face".equals(rawRouter.path) ? 3 : 1;
            // Login must succeed before certification is checked; a failure at either step replies
            // code -1 with that step's message.
            checkLogin(new CallBack() {
                @Override
                public void onSuccess() {
                    checkCert(finalType, new CallBack() {
                        @Override
                        public void onSuccess() {
                            // On success the reply carries the current token, user id, mobile,
                            // name and certified flag from the user manager.
                            GetUserInfoBehavior.UserInfo userInfo = new GetUserInfoBehavior.UserInfo();
                            userInfo.token = AppProxy.getInstance().getUserManager().getToken();
                            userInfo.userId = AppProxy.getInstance().getUserManager().getUserId();
                            userInfo.mobile = AppProxy.getInstance().getUserManager().getMobile();
                            userInfo.userName = AppProxy.getInstance().getUserManager().getUserName();
                            userInfo.isAuth = AppProxy.getInstance().getUserManager().isCertified();
                            response.data = userInfo;
                            response.code = 0;
                            response.message = "你已经完成了实名认证";
                            function.onCallBack(gson.toJson(response));
                        }

                        @Override
                        public void onFailed(String error) {
                            response.code = -1;
                            response.message = error;
                            function.onCallBack(gson.toJson(response));
                        }
                    });
                }

                @Override
                public void onFailed(String error) {
                    response.code = -1;
                    response.message = error;
                    function.onCallBack(gson.toJson(response));
                }
            });
        } else if ("/user/login/status".equals(rawRouter.path)) {
            response.code = 0;
            // Replies code 0 whatever the login state; the state itself travels in data.status.
            response.data = new NativeTokenStatus(AppProxy.getInstance().getUserManager().isLogin());
            function.onCallBack(gson.toJson(response));
        } else if ("tzt_dzsbk".equals(rawRouter.path)) {
            CardUtil.getmInstance().startEsscCard(context,"0");
        } else if ("/switchElderMode".equals(rawRouter.path)) {
            OldArea oldAreaBean = gson.fromJson(data, OldArea.class);
            // A value containing "open" turns elder mode on: "open" gives true, "close" or empty
            // gives false. Missing params throws and is reported by handler's catch; otherwise no
            // reply is sent.
            boolean isElder = !TextUtils.isEmpty(oldAreaBean.params.value) && oldAreaBean.params.value.contains("open");
            SPUtils.getInstance().setParam("key_elder_status", isElder);
        } else if ("/com/garneren/service/all_service/main".equals(rawRouter.path)) {
            // Posts an event for the home screen and returns before the closeCurWeb check, so this
            // path never closes the page.
            EventHome eventHome = new EventHome("moreType", "SOCIAL");
            EventBus.getDefault().post(eventHome);
            return;
        } else if ("/com/garneren/service/chengchema/main".equals(rawRouter.path)) {
            BaseJumper.jumpARouter("/ride/new/code");
            return;
        } else if ("/UniversalCode/reservation".equals(rawRouter.path)) {
            ProgramJumpWxData programJumpData = gson.fromJson(data, ProgramJumpWxData.class);
            ProgramJumpWxParam programJumpParam = programJumpData.params;
            // The payload's appId is put into the userName parameter and its path appended without
            // encoding.
            String path = "miniapps://startApp?appid=YOUR_WECHAT_APP_ID&userName=" + programJumpParam.appId + "&path=" + programJumpParam.path;
            // The cast requires an Activity context; any other context throws ClassCastException,
            // which handler's catch reports.
            DefaultServiceHandler.start((Activity) context, path);
            return;
        } else if ("miniapps://startApp".equals(rawRouter.path)) {
            ProgramJumpData programJumpData = gson.fromJson(data, ProgramJumpData.class);
            ProgramJumpParam programJumpParam = programJumpData.params;
            // All three params are concatenated unencoded; a null field appears as the text "null"
            // in the URI.
            String path = "miniapps://startApp?appid=" + programJumpParam.appid + "&userName=" + programJumpParam.userName + "&path=" + programJumpParam.path;
            DefaultServiceHandler.start((Activity) context, path);
            return;
        } else if ("/user/social/startESSFace".equals(rawRouter.path)) {//签发社保卡人脸识别
            // Missing login or certification opens the matching screen and returns with no reply
            // to the page.
            if(!AppProxy.getInstance().getUserManager().isLogin()){
                BaseJumper.jumpARouter("/login/main/act");
                return;
            }
            if(!AppProxy.getInstance().getUserManager().isCertified()){
                BaseJumper.jumpARouter("/cert/account_verify/act");
                return;
            }
            // Type "3" starts the card SDK's face certification; both outcomes close the SDK and
            // deliver the reply on the main looper 1500 ms later.
            CardUtil.getmInstance().startEsscCardForFaceCert(context,"3",new BaseRespObserver<String>(){

                @Override
                public void onError(int code, String message) {
                    PascLog.e(message+"==NativeBh==");
                    response.code = code;
                    response.message = message;
                    EsscSDK.getInstance().closeSDK();
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            function.onCallBack(gson.toJson(response));
                        }
                    }, 1500);
                }

                @Override
                public void onSuccess(String busiSeq) {
                    PascLog.e(busiSeq+"==NativeBh==");
                    response.code = 0;
                    response.message = "认证成功";
                    response.data =  new NativeRouteDataSeq(busiSeq);
                    EsscSDK.getInstance().closeSDK();
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            function.onCallBack(gson.toJson(response));
                        }
                    }, 1500);
                }


            });
        } else if ("/user/auth/facecheck".equals(rawRouter.path)) { //人脸核验识别
            FaceCheckData faceCheckData = gson.fromJson(data, FaceCheckData.class);
            // Malformed input replies code -2 before any user check is made.
            if (faceCheckData == null || faceCheckData.params == null || TextUtils.isEmpty(faceCheckData.params.appId)) {
                response.code = -2;
                response.message = "error data from js, please check first";
                function.onCallBack(gson.toJson(response));
                return;
            }
            JISUserData userInfo = UserSession.getCurrentUser();
            // The user must exist and report isAuth "T"; with no user the authorization screen
            // opens, with an uncertified user the real-name page opens, and both reply code -1
            // straight away.
            if (userInfo == null || !"T".equals(userInfo.isAuth())) {
                if (userInfo == null) {
                    AuthHelper.showAuthorization((Activity) context);
                } else {
                    AuthHelper.openCertify((Activity) context, "实名认证", ApiKeys.realNameUrl);
                }
                response.code = -1;
                response.message = "登录并且实名后方能进行人脸核验";
                function.onCallBack(gson.toJson(response));
            } else {
                FaceAuthManager.getInstance().startAuth((Activity) context, "tzt", userInfo.getName(),
                        userInfo.getCertNo(), userInfo.getMobile(),"3",
                        (faceMessage, success, deliveryToken, faceBase64, code) -> {
                            // The delivery token and face image are masked in the log line.
                            Log.d("eldero", "认证结果=" + faceMessage + "\n" +
                                    "isSuccess=" + success + "\n" +
                                    "用户核验token=***" + "\n" +
                                    "随机码code=" + code + "\n" +
                                    "人脸数据pic=***");
                            ((Activity) context).runOnUiThread(() -> {
                                // The reply is built and sent on the UI thread; a pass replies
                                // code 1, not 0, and includes the base64 face image.
                                if (success) {
                                    response.code = 1;
                                    response.data = new NativeRouteFaceResult("", faceBase64);
                                    response.message = "人脸核验通过";
                                } else {
                                    response.code = -1;
                                    response.message = "人脸核验失败";
                                }
                                function.onCallBack(gson.toJson(response));
                            });
                        });
            }
        } else if ("/base/update/appUpdate".equals(rawRouter.path)) {
            // Success replies with the response code as received, failure sets code -1, and
            // onCheckFinished sends nothing.
            OtaRouterBiz.checkAppUpdate(context, new IOtaService.IOtaCallback() {
                @Override
                public void onCheckVersionSuccess() {
                    function.onCallBack(gson.toJson(response));
                }

                @Override
                public void onCheckVersionFailure() {
                    response.code = -1;
                    function.onCallBack(gson.toJson(response));
                }

                @Override
                public void onCheckFinished() {

                }
            });
        } else if ("/step/count/mystep".equals(rawRouter.path)) {
            BaseJumper.jumpARouter("/step/count/mystep");
        } else if ("/mineNew/pay/money".equals(rawRouter.path)) {
            BaseJumper.jumpARouter("/mineNew/pay/money");
        } else if ("/ride/new/code".equals(rawRouter.path)) {
            BaseJumper.jumpARouter("/ride/new/code");
        } else if ("share/type/image".equals(rawRouter.path)) {
            NativeShareDataBean bean = gson.fromJson(data, NativeShareDataBean.class);
            if (bean.params != null) {
                new SaveImageDialog(context, bean.params).show();
            }

        } else if (ServicePoolUtil.checkIsServicePool(rawRouter.path)) {
            //服务池服务认证
            ServicePoolRouterUtil.servicePoolParser(context, rawRouter.path);
            // The reply is code 0 whenever the path is recognised as a service-pool path.
            response.code = 0;
            response.message = "服务验证通过";
            function.onCallBack(gson.toJson(response));

            // closeCurrentWeb is false when reached from handler, so this only closes the page for
            // callers passing true.
            finishContext(context, closeCurrentWeb);
        } else {
            //上层没把消息接住
            response.code = -2;
            // Unknown paths reply code -2 so the page learns the route was not handled.
            response.message = "路由不存在";
            function.onCallBack(gson.toJson(response));       //回传错误信息给h5
            finishContext(context, closeCurrentWeb);
        }
        // Runs only after branches that do not return early, in addition to any finishContext
        // above; the flag is false unless the payload sets it.
        if (rawRouter.closeCurWeb) { //默认不关闭页面
            finishContext(context, true);
        }

    }

}
