package com.pingan.business.auth.module;

import android.content.Context;

import com.pingan.business.auth.PascUserConfig;
import com.pingan.business.auth.PascUserListener;

/**
 * pasc鉴权--对外提供方法集合
 */
public interface PascAuthManagerInter {
    //第三方鉴权跳转方法
    void getThirdConfig(PascUserListener.ThirdConfigCallback callBack);

    //初始化方法（初始化网络、eventbus等）
    void init(Context context, PascUserConfig conf);

    //初始化鉴权方法
    void initAuthManager(Context context);

    //初始化第三方鉴权
    void initThirdAuthenticate(Integer... ids);

    //根据项目开通的人脸服务做相应的跳转
    void getFaceDataForWeb(Context context, PascUserListener.CertificationListener listener);

    //获取方案配置
    void getUPAuthConfig(PascUserListener.SDKConfigCallback callback);

    //1.法人面部识别注册（确认信息）
    void toCertificationFromRegist(Context context, String name, String idcard, String idType, PascUserListener.CertificationListener listener, String operationalCode);

    //2.法人二维码识别(pc登录：生成二维码、人脸登录等...)
    void toCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String operationalCode);

    //5.法企面部识别注册（法人确认信息）
    void toCorCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String operationalCode, String qrSerialNum);

    //6.法企通过法人手机号，身份证号，密码登录,点击人脸，此时还不知道是法企还是法人，继续跳转人脸页面，拿到结果时判断，若为法企则走当前方法，给corticket，若为法企则给cardNum
    void toCorFaceLogin(Context context, String cardNum, PascUserListener.CertificationListener listener);

    //7.法企通过法人手机号，身份证号，密码登录,点击密码登录
    void toCorPwdLogin(Context context, String corId, String handlerId, PascUserListener.CertificationListener listener);

    //8.法人扫描二维码移动端刷脸实名认证
    void toLegalCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String qrSerialNum);

    //9.法企见证法人信息确认APP端认证
    void toLegalMobileCertification(Context context, PascUserListener.CertificationListener listener, String corId);

    //10.二次认证校验人脸（自然人）
    void toCertificationTwiceOpenId(Context context, String openId, PascUserListener.CertificationListener listener);

    //11.自然人面部识别注册（个人认证）
    void toPersonalFaceCertification(Context context, String openId, PascUserListener.CertificationListener listener);

    //12.普通刷脸
    void toCommonFaceCert(Context context, String sessionId, PascUserListener.CertificationListener listener);

    //销毁方法
    void onDestroy();
}
