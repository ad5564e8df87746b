package com.pingan.authInterface.open;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pingan.authInterface.listener.IPaCallback;

/**
 * Contract for the unified authentication entry points. PAAuth.getInstance hands out a PAAuthProxy
 * or a PAAuthV2Proxy as this type, chosen by UrlConstants.apiVersion. Most operations report back
 * through IPaCallback; isUniAuthQRCode returns its result directly. When initialized through
 * PAAuth, initHost is called before init on the same instance, and the authType values of the
 * varargs init are not passed on.
 */
public interface IPAAuth {

    /**
     * 客户端注册接口
     *
     * @param context
     * @param mCallBack
     */
    void regist(Context context, IPaCallback mCallBack);

    /**
     * 客户端个人登录接口
     *
     * @param context
     * @param mCallBack
     */
    void personalLogin(Context context, IPaCallback mCallBack);


    /**
     * 个人人脸登录/绑定
     *
     * @param context
     * @param openId
     * @param mCallBack
     */
    void personalFaceAuth(Context context, String openId, IPaCallback mCallBack);


    /**
     * 企业登录接口
     *
     * @param context
     * @param mCallBack
     */
    void eneterpriseLogin(Context context, IPaCallback mCallBack);

    /**
     * 客户端对公对私用户账户相关管理接口
     *
     * @param context
     * @param mCallBack
     */
    void personalAccount(Context context, String openId, IPaCallback mCallBack);

    /**
     * 客户端对公对私用户账户相关管理接口
     *
     * @param context
     * @param mCallBack
     */
    void enterpriseAccount(Context context, String openId, IPaCallback mCallBack);

    /**
     * 客户端对公对私用户密码管理接口
     *
     * @param context
     * @param mCallBack
     */
    void personalSetPass(Context context, String openId, IPaCallback mCallBack);

    /**
     * 客户端对公对私用户手机号管理接口
     *
     * @param context
     * @param mCallBack
     */
    void personalSetPhone(Context context, String openId, IPaCallback mCallBack);

    /**
     * 个人实名核身接口
     *
     * @param context
     * @param openId
     * @param mCallBack
     */
    void personalBankAuth(Context context, String openId, IPaCallback mCallBack);

    /**
     * 个人结构化地址获取接口
     *
     * @param context
     * @param openId
     * @param mCallBack
     */
    void personalIdAddress(Context context, String openId, IPaCallback mCallBack);

    /**
     * @param context
     * @param openId
     * @param mCallBack
     */
    void enterpriseFaceAuth(Context context, String openId, IPaCallback mCallBack);

    /**
     * 客户端法人登录接口
     *
     * @param context
     * @param mCallBack
     */
    void enterpriseAuth(Context context, String openId, IPaCallback mCallBack);

    /**
     * 统一认证free接口
     *
     * @param businessCode
     * @param mCallBack
     */
    void businessCodePadAuth(Context context, String businessCode, IPaCallback mCallBack);

    /**
     * 统一认证直连接口
     *
     * @param businessCode
     * @param mCallBack
     */
    void businessCodeAuth(Context context, String businessCode, IPaCallback mCallBack);

    /**
     * 统一认证free接口
     *
     * @param businessCode
     * @param mCallBack
     */
    void businessCodePadAuthV2(Context context, String businessCode, IPaCallback mCallBack);

    /**
     * 统一认证直连接口
     *
     * @param businessCode
     * @param mCallBack
     */
    void businessCodeAuthV2(Context context, String businessCode, IPaCallback mCallBack);

    /**
     * 客户端法人账户安全管理
     *
     * @param context
     * @param mCallBack
     */
    void padAuth(Context context, String businessCode, String url, IPaCallback mCallBack);

    /**
     * 第三方二维码扫码接口
     *
     * @param context
     * @param activityName
     * @param mCallBack
     */
    void openQRCode(Context context, String activityName, String url, IPaCallback mCallBack);

    /**
     * 判断是否为统一认证二维码接口
     *
     * @param text
     * @return
     */
    JsonObject isUniAuthQRCode(Context context, String text);

    /**
     * 初始化
     *
     * @param application
     * @param activityName
     */
    void init(Application application, String activityName);

    /**
     * 初始化
     * @param application
     * @param activityName
     * @param authType
     */
    void init(Application application, String activityName, Integer... authType);

    /**
     * 初始化
     * @param application
     */
    void initHost(Application application);

    /**
     * 获取版本信息
     *
     * @return
     */
    String getSdkVersion();

    /**
     * 二次人脸认证
     *
     * @param context
     * @param cmd
     * @param iPaCallback
     */
    void twiceFaceAuth(Context context, String cmd, IPaCallback iPaCallback);

    /**
     * 手机认证
     *
     * @param context
     * @param mobile
     * @param businessCode
     * @param mCallBack
     */
    void phoneAuth(Context context, String mobile, String businessCode, IPaCallback mCallBack);

    void personalPoliceBase(Context context, String openId, IPaCallback mCallBack);

    /**
     * PAAuth.onDestroy calls this on the current instance and then drops it, so the next
     * PAAuth.getInstance asks the proxy's getInstance again for whatever UrlConstants.apiVersion
     * is then. References obtained earlier still point at the destroyed object.
     */
    void onDestroy();
}
