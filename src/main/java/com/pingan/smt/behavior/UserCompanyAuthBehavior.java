/*
 * Answers a hybrid page's user-authorization call for enterprise data through a chain of
 * asynchronous steps. handler checks the JS SDK init status and parses the request, and getToken
 * gets the user token and certification state. getAddressList loads the user's companies,
 * getServiceInfo loads the service's settings, and getServiceStatus checks the requested data
 * types before opening the company selection screen. A failure at any step writes a code and text
 * into the shared NativeResponse and sends it as JSON through the callback. The static helpers at
 * the end let other classes read or change the state that the steps keep in fields.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.base.widget.LoadingDialog;
import com.garneren.lib.company.activity.CompanyAddActivity;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.eh.widget.HybridEHSelectDialog;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.openplatform.CertificationCallback;
import com.garneren.lib.openplatform.IBizCallback;
import com.garneren.lib.openplatform.InitJSSDKBehavior;
import com.garneren.lib.openplatform.PascOpenPlatform;
import com.garneren.lib.openplatform.forthird.OpenPlatformForThird;
import com.garneren.lib.openplatform.network.OpenBiz;
import com.garneren.lib.openplatform.resp.ServiceInfoResp;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.smtbrowser.entity.UserAuthBean;
import com.garneren.libopenplatform.R;
import com.pingan.smt.bean.UserCompanyAuthContentBean;
import com.pingan.smt.presenter.GetCompanypresenter;
import com.pingan.smt.ui.activity.OpenAuthCompanySelectActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import reactive.ResultConsumer;

public class UserCompanyAuthBehavior implements BehaviorHandler, Serializable {

    /**
     * Requested data types that the service has applied for, each listed once; getServiceStatus
     * rebuilds it on each pass and hands it to the selection screen.
     */
    private ArrayList<String> needAuthData;
    private LoadingDialog loadingDialog;
    /**
     * Data type label passed to the selection screen on every launch.
     */
    private static final String AUTH_DATA_TYPE = "enterprise";
    private UserAuthBean userAuthBean;
    /**
     * Token from the platform provider, set in getToken and passed on to the company list and
     * service info requests.
     */
    protected String mUserToken;
    protected Context context;
    private CallBackFunction function;
    private NativeResponse response;
    public static final int CODE_FAIL_DEFULT = -1;// 授权失败
    /**
     * handler compares this with InitJSSDKBehavior.initStatus to decide whether to add the
     * localized not-initialized message.
     */
    public static final int CODE_JSSDK_NOT_INIT = -10001;// 未初始化jssdk
    public static final int CODE_USER_REFUSE = -10002;// 用户拒绝
    public static final int CODE_USER_NOT_LOGIN = -10003;// 用户未登录
    public static final int CODE_USER_NOT_CERTIFICATION = -10004;// 用户未认证
    /**
     * Filled through setCompanyInfoRespList when the company list arrives; getServiceStatus turns
     * each entry into a selection item.
     */
    private List<CompanyInfoResp> companyInfoRespList;
    private ServiceInfoResp serviceInfoResp;
    /**
     * Once-only guard for getServiceStatus. getToken resets it to false for each certified flow,
     * or sets it to true when the web page is already finishing, which stops the selection screen
     * from opening.
     */
    private boolean isServiceStatus;

    /**
     * Does nothing visible when no dialog is showing, and always clears the field so that the next
     * showLoading creates a new dialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Final step of the chain. Example: the request asks for [a, b, a] and the service applied for
     * [a]; a is added to needAuthData once, b goes to the denied text, and the reply is code -1
     * with message "b" followed by the no-permission text. The check is skipped when
     * userInfoGetType is "1" or there is no applied list.
     */
    private void getServiceStatus(final Context context, final String appId, final NativeResponse response, final CallBackFunction function, final String token, final ServiceInfoResp serviceInfoResp) {
        dismissLoading();
        if (isServiceStatus) {
            return;
        }
        // Set before any other work so that a second delivery of service info cannot open the
        // screen twice.
        isServiceStatus = true;
        // A new list on each pass, so types from an earlier request do not carry over.
        needAuthData = new ArrayList<>();
        // Check the requested data types against the ones the service has applied for
        if (!"1".equals(serviceInfoResp.userInfoGetType) && serviceInfoResp.applyUserDataTypeInfo != null) {
            List<String> serviceUser = new ArrayList<>();
            for (ServiceInfoResp.UserDataTypeInfo info : serviceInfoResp.applyUserDataTypeInfo) {
                serviceUser.add(info.userDataTypeCode);
            }
            StringBuilder builder = new StringBuilder();
           for (String userDataType : userAuthBean.userDataTypes) {
                // Blank entries are ignored rather than counted as denied.
                if (!TextUtils.isEmpty(userDataType)) {
                    if (!serviceUser.contains(userDataType)) {
                        // 未授权
                        builder.append(userDataType);
                        builder.append(",");
                    } else{
                        if(!needAuthData.contains(userDataType)){
                            needAuthData.add(userDataType);
                        }
                    }
                }

            }
            if (!TextUtils.isEmpty(builder)) {
                // The builder is non-empty here, so dropping the last character removes the
                // trailing comma; "a,b," becomes "a,b".
                String deniedTypes = builder.deleteCharAt(builder.length() - 1).toString();
                response.code = CODE_FAIL_DEFULT;
                response.message=deniedTypes+"无申请权限";
                String resString = new Gson().toJson(response);
                function.onCallBack(resString);
                return;
            }
        }
        // Each company becomes an item whose title and subtitle are both its name, with the
        // company object kept as sourceData.
        UserCompanyAuthContentBean data=new UserCompanyAuthContentBean();
        data.title="选择授权企业";
        int i=0;
        for (CompanyInfoResp resp :companyInfoRespList){
            UserCompanyAuthContentBean.ItemBean itemBean=new UserCompanyAuthContentBean.ItemBean();
            itemBean.title=itemBean.subTitle=resp.enterpriseName;
            // Only the first company is preselected, so the screen opens with one choice already
            // made.
            if(i==0){
                itemBean.select=true;
            }
            i++;
            itemBean.sourceData=resp;
            data.addItem(itemBean);
        }
        // The remark describing the enterprise fields is written into the stored service info
        // before that object goes to the screen.
        this.serviceInfoResp.remark="企业基本信息：身份证号码、姓名、法人类型、信用代码、企业名称";
        // No reply is sent through function on this path; the token, approved types and service
        // info go to the selection screen.
        OpenAuthCompanySelectActivity.start(context, appId, mUserToken, needAuthData, AUTH_DATA_TYPE, this.serviceInfoResp,data);
    }

    /**
     * Needs an Activity; getAddressList calls it only when the context is one.
     */
    private void showLoading(Activity activity) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setHasContent(false);
        loadingDialog.show();
    }

    /**
     * Sends a failure reply with code -1, putting the text in data rather than in message.
     */
    public void doFinish(NativeResponse response, CallBackFunction function, String message) {
        response.code = CODE_FAIL_DEFULT;
        response.data = message;

        String resString = new Gson().toJson(response);
        function.onCallBack(resString);
    }

    @Override
    public void handler(final Context context, String data, final CallBackFunction function, final NativeResponse response) {
        try {
            // Any nonzero init status ends the call at once with that status as the code.
            if (InitJSSDKBehavior.initStatus != 0) {
                response.code = InitJSSDKBehavior.initStatus;
                if (InitJSSDKBehavior.initStatus == CODE_JSSDK_NOT_INIT) {
                    response.message = context.getString(R.string.openplatform_user_un_init_jssdk);
                }
                String resString = new Gson().toJson(response);
                function.onCallBack(resString);
                return;
            }


            // A malformed payload throws here, and the catch block answers with code -1 and the
            // exception text.
            userAuthBean = new Gson().fromJson(data, UserAuthBean.class);
            this.context = context;
            this.function = function;
            this.response = response;
            this.userAuthBean = userAuthBean;
            // An app id set during SDK init replaces the one sent in the request.
            if (!TextUtils.isEmpty(InitJSSDKBehavior.appId)) {
                userAuthBean.appId = InitJSSDKBehavior.appId;
            }
            // An empty list instead of null, so that getServiceStatus can loop over it.
            if (this.userAuthBean.userDataTypes == null) {
                this.userAuthBean.userDataTypes = new ArrayList<>();
            }


            // The callback is stored under the context's hash and the userAuth name, and
            // getAddressList's failure path later fires callbacks by that name.
            PascHybrid.getInstance().saveCallBackFunction(context.hashCode(), "PASC.app.userAuth", function);
            getToken(context, userAuthBean, function, response);
        } catch (Exception e) {
            e.printStackTrace();
            response.code = CODE_FAIL_DEFULT;
            response.message = e.getMessage();
            String resString = new Gson().toJson(response);
            function.onCallBack(resString);
        }
    }

    /**
     * A null token replies with CODE_USER_NOT_LOGIN and an uncertified user with
     * CODE_USER_NOT_CERTIFICATION; only a certified user with a token reaches getAddressList.
     */
    public void getToken(final Context context, final UserAuthBean userAuthBean, final CallBackFunction function, final NativeResponse response) {
        PascOpenPlatform.getInstance().getOpenPlatformProvider().getUserToken(new IBizCallback() {
            @Override
            public void onLoginSuccess(String userToken) {
                mUserToken = userToken;
                if (mUserToken == null) {
                    response.code = CODE_USER_NOT_LOGIN;
                    response.message = "用户未登录";
                    String resString = new Gson().toJson(response);
                    function.onCallBack(resString);
                } else {
                    PascOpenPlatform.getInstance().getOpenPlatformProvider().getCertification(context,
                            new CertificationCallback() {
                                @Override
                                public void certification(boolean isCertified) {
                                    if (!isCertified) {
                                        response.code = CODE_USER_NOT_CERTIFICATION;
                                        response.message = "用户未认证";
                                        String resString = new Gson().toJson(response);
                                        function.onCallBack(resString);
                                    } else {
                                        // Resets the guard for this new flow; a finishing web page
                                        // sets it again so that getServiceStatus stops before
                                        // opening the screen.
                                        isServiceStatus = false;
                                        if (context instanceof PascWebviewActivity) {
                                            if (((PascWebviewActivity) context).isFinishing()) {
                                                isServiceStatus = true;
                                            }
                                        }
                                        getAddressList(context, userAuthBean.appId, mUserToken, response, function);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Stores the loaded settings in the field before passing them on; on error it hides the
     * loading dialog and replies with code -1 and the error text.
     */
    public void getServiceInfo(final Context context, final String appId, final String token, final NativeResponse response, final CallBackFunction function) {
        OpenBiz.getServiceInfo(appId)
                .subscribe(new ResultConsumer<ServiceInfoResp>() {
                    @Override
                    public void accept(ServiceInfoResp serviceInfoResp) throws Exception {
                        UserCompanyAuthBehavior.this.serviceInfoResp=serviceInfoResp;
                        getServiceStatus(context, appId, response, function, token,serviceInfoResp);
                    }
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e("openPlatformTag", message);
                        dismissLoading();
                        response.code = CODE_FAIL_DEFULT;
                        response.message = message;
                        String resString = new Gson().toJson(response);
                        function.onCallBack(resString);
                    }
                });
    }

    /**
     * Shows the loading dialog, then branches on the result. A list moves on to getServiceInfo, no
     * companies brings up an add-company dialog, and a failure is reported.
     */
    public void getAddressList(final Context context, final String appId, String userToken, final NativeResponse response, final CallBackFunction function) {
        if (context instanceof Activity) {
            showLoading((Activity) context);
        }
        GetCompanypresenter getCompanypresenter = new GetCompanypresenter();
        getCompanypresenter.getCompanyList(appId, userToken, new GetCompanypresenter.IGetCompanyCallback() {
            @Override
            public void onSuccess(List<CompanyInfoResp> companyInfoRespList) {
                setCompanyInfoRespList(UserCompanyAuthBehavior.this, companyInfoRespList);
                // Uses the parsed request's appId and the stored token, not this method's own
                // arguments.
                getServiceInfo(context,userAuthBean.appId,mUserToken,response,function);
            }

            @Override
            public void onEmpty() {
                dismissLoading();
                // No reply goes through function here; the user is offered the add-company screen
                // instead.
                onAddressEmpty();
            }

            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                // For these four codes the error goes only to the provider's handler, and the page
                // gets no direct reply.
                if ("101".equals(code)|| "103".equals(code) || "108".equals(code) ||  "109".equals(code)) {
                    // These codes are handed to the platform provider
                    PascOpenPlatform.getInstance().getOpenPlatformProvider().onOpenPlatformError(Integer.valueOf(code), message);
                }else{
                    // Any other failure is sent to the named hybrid callback, to the third-party
                    // requestId callback if one is set, and as a direct reply with the text in
                    // data.
                    PascHybrid.getInstance().triggerCallbackFunction("PASC.app.userAuth", CODE_FAIL_DEFULT, message, null);
                    if (OpenPlatformForThird.getInstance().requestIdCallback != null) {
                        OpenPlatformForThird.getInstance().requestIdCallback.authfail(CODE_FAIL_DEFULT, message);
                    }
                    response.code = CODE_FAIL_DEFULT;
                    response.data = message;
                    String resString = new Gson().toJson(response);
                    function.onCallBack(resString);
                }
            }

        });
    }


    /**
     * Uses the context stored by handler, so handler must run first. The dialog cannot be
     * cancelled by touching outside it or by going back, and confirming opens CompanyAddActivity.
     */
    public void onAddressEmpty() {
        HybridEHSelectDialog dialog = new HybridEHSelectDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setCancelText("取消");
        dialog.setConfirmText("添加");
        dialog.setmTvContext("您还未添加企业");
        dialog.setOnSelectedListener(new HybridEHSelectDialog.OnSelectedListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected() {
                Intent intent = new Intent(context, CompanyAddActivity.class);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    //---------------------------------------------Bean Accessor----------------------------------------------------------

    public static UserAuthBean getUserAuthBean(UserCompanyAuthBehavior object) {
        // Null until handler has parsed a request on this instance.
        return object.userAuthBean;
    }

    public static void setCompanyInfoRespList(UserCompanyAuthBehavior object, List<CompanyInfoResp> companyInfoRespList) {
        object.companyInfoRespList = companyInfoRespList;
    }

    //---------------------------------------------Bean Accessor End------------------------------------------------------


    //---------------------------------------------Function Executor------------------------------------------------------
    public static void runGetServiceStatus(UserCompanyAuthBehavior object, Context context, String appId, NativeResponse response, CallBackFunction function, String token, ServiceInfoResp serviceInfoResp) {
        // Runs the full check-and-launch step, including its once-only guard.
        object.getServiceStatus(context, appId, response, function, token, serviceInfoResp);
    }
    //---------------------------------------------Function Executor End------------------------------------------------------

    //---------------------------------------------Modify Object Status------------------------------------------------------
    public static void setServiceStatus(UserCompanyAuthBehavior object, boolean status) {
        // false lets getServiceStatus run again, and true blocks it.
        object.isServiceStatus = status;
    }

    public static void setServiceInfoResp(UserCompanyAuthBehavior object, ServiceInfoResp serviceInfoResp) {
        // getServiceStatus writes its remark into this field and launches with it, so set it
        // before running that step.
        object.serviceInfoResp = serviceInfoResp;
    }

    //---------------------------------------------Modify Object Status End------------------------------------------------------

    //---------------------------------------------UI Views Action------------------------------------------------------
    public static void hideLoading(UserCompanyAuthBehavior object) {
        object.dismissLoading();
    }
    //---------------------------------------------UI Views Action End------------------------------------------------------

}
