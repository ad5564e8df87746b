package com.pingan.business.auth;

import android.content.Context;

import com.pingan.business.auth.module.PascAuthManagerImpl;
import com.pingan.business.auth.module.PascAuthManagerInter;
import com.pingan.business.auth.module.PascAuthManagerV2Impl;
import com.pingan.lib.platform.user.UrlConstants;

/**
 * 用户管理类
 */
public class PascAuthManager {

    /**
     * Set once in the constructor and nulled by onDestroy; every delegating method dereferences
     * it.
     */
    private PascAuthManagerInter mUserManagerImpl;
    private static volatile PascAuthManager mUserManager;
    /**
     * Static: records the version the most recent manager was built with, and is not reset by
     * onDestroy.
     */
    private static String apiVersion;

    /**
     * Only "V2" picks PascAuthManagerV2Impl; any other string, including null, picks
     * PascAuthManagerImpl.
     */
    private PascAuthManager(String version) {
        apiVersion = version;
        if ("V2".equals(apiVersion)) {
            mUserManagerImpl = new PascAuthManagerV2Impl();
        } else {
            mUserManagerImpl = new PascAuthManagerImpl();
        }
    }

    /**
     * Builds a V2 manager on first use only. An existing manager is returned unchanged, whatever
     * version it was built with and whatever UrlConstants.apiVersion holds.
     */
    public static PascAuthManager getInstance() {
        if (mUserManager == null) {
            synchronized (PascAuthManager.class) {
                if (mUserManager == null) {
                    mUserManager = new PascAuthManager("V2");
                }
            }
        }
        return mUserManager;
    }

    /**
     * Rebuilds when there is no manager or when the argument differs from the version
     * stored by the last construction; the argument also decides which implementation the new
     * manager gets.
     */
    public static PascAuthManager getInstance(String version) {
        if (mUserManager == null ||
                (version == null ? apiVersion != null : !version.equals(apiVersion))) {
            synchronized (PascAuthManager.class) {
                // Rechecked under the lock so concurrent callers build only one manager per
                // change.
                if (mUserManager == null ||
                        (version == null ? apiVersion != null : !version.equals(apiVersion))) {
                    mUserManager = new PascAuthManager(version);
                }
            }
        }
        return mUserManager;
    }

    /**
     * 初始化对公对私认证模块
     *
     * @param context
     */
    public void initAuthManager(Context context) {
        mUserManagerImpl.initAuthManager(context);
    }

    /**
     * 初始化参数设置
     *
     * @param context
     * @param config
     * @return
     */
    public PascAuthManager init(Context context, PascUserConfig config) {
        mUserManagerImpl.init(context, config);
        // Returns this so configuration calls can be chained.
        return this;
    }

    /**
     * 获得UPAuth配置
     *
     * @param callback
     */
    public void getUPAuthConfig(PascUserListener.SDKConfigCallback callback) {
        mUserManagerImpl.getUPAuthConfig(callback);
    }

    /**
     * 获得第三方配置
     *
     * @param callback
     */
    public void getThirdConfig(PascUserListener.ThirdConfigCallback callback) {
        mUserManagerImpl.getThirdConfig(callback);
    }

    /**
     * 初始化三方分离注册时所需的参数
     *
     * @param authType 三方类型
     */
    public void initThirdAuthenticate(Integer... authType) {
        // Called with no arguments, the implementation receives an empty array rather than null.
        mUserManagerImpl.initThirdAuthenticate(authType);
    }

    /**
     * 内部人脸认证获取相关参数
     *
     * @param context
     * @param listener
     */
    public void getFaceDataForWeb(Context context, PascUserListener.CertificationListener listener) {
        mUserManagerImpl.getFaceDataForWeb(context, listener);
    }

    /**
     * 注册到统一认证二版换Open-ID接口
     *
     * @param context
     * @param openId
     * @param listener
     */
    public void toCertificationTwiceOpenId(Context context, String openId, PascUserListener.CertificationListener listener) {
        mUserManagerImpl.toCertificationTwiceOpenId(context, openId, listener);
    }

    /**
     * 客户端注册接口
     *
     * @param context
     * @param openId   H5二版换openid回传的openid
     * @param listener
     */
    public void toCertificationFromRegist(Context context, String openId, String mobile, String enableLoginByPwd, PascUserListener.CertificationListener listener, String authType) {
        mUserManagerImpl.toCertificationFromRegist(context, openId, mobile, enableLoginByPwd, listener, authType);
    }

    /**
     * 客户端个人登录接口
     *
     * @param context
     * @param mobile   手机号（加密后）
     * @param listener
     */
    public void toPersonalFaceCertification(Context context, String mobile, PascUserListener.CertificationListener listener) {
        mUserManagerImpl.toPersonalFaceCertification(context, mobile, listener);
    }

    /**
     * 客户端个人登录接口
     *
     * @param context
     * @param mobile   手机号（加密后）
     * @param pwd      密码（加密后）
     * @param listener
     */
    public void toCorPwdLogin(Context context, String mobile, String pwd, PascUserListener.CertificationListener listener) {
        mUserManagerImpl.toCorPwdLogin(context, mobile, pwd, listener);
    }

    /**
     * 通用登录接口
     *
     * @param context
     * @param openId
     * @param listener
     */
    public void toCorFaceLogin(Context context, String openId, PascUserListener.CertificationListener listener) {
        mUserManagerImpl.toCorFaceLogin(context, openId, listener);
    }


    /**
     * 法人扫法人码登录
     *
     * @param context
     * @param listener
     * @param data     加密后的name、ldap、changeUser
     */
    public void toLegalCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String data) {
        mUserManagerImpl.toLegalCertificationQrCode(context, listener, data);
    }


    /**
     * @param context
     * @param mPhone
     */
    public void toLegalMobileCertifications(Context context, PascUserListener.CertificationListener listener, String mPhone) {
        mUserManagerImpl.toLegalMobileCertification(context, listener, mPhone);
    }


    /**
     * 法人扫企业码登录
     *
     * @param context
     * @param listener
     * @param data     加密后的商编
     */
    public void toCorCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String data, String mobile) {
        mUserManagerImpl.toCorCertificationQrCode(context, listener, data, mobile);
    }

    /**
     * 扫二维码接口调用平安统一认证接口
     *
     * @param context
     * @param listener
     * @param data     加密过的二维码
     */
    public void toCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String data) {
        mUserManagerImpl.toCertificationQrCode(context, listener, data);
    }

    /**
     * @param context
     * @param data
     * @param listener
     */
    public void toCommonFaceCert(Context context, String data, PascUserListener.CertificationListener listener) {
        mUserManagerImpl.toCommonFaceCert(context, data, listener);
    }

    /**
     * The next getInstance call builds a new manager. This object must not be used afterwards,
     * because its delegating methods would reach the nulled implementation.
     */
    public void onDestroy() {
        mUserManagerImpl.onDestroy();
        mUserManager = null;
        mUserManagerImpl = null;
    }
}
