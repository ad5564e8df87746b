/*
 * Callback contracts for the auth manager. A certification reports success with an int status and
 * an id string, failure with a string code and message, or cancellation. Each config callback
 * reports either a result or a code and message, and the constants name those statuses and codes.
 */
package com.pingan.business.auth;

import com.pingan.business.auth.module.init.auth.QueryConfigInfoResp;

public interface PascUserListener {
    int CERTIFICATION_STATUS_CERT_ALREADY = 1;//已认证
    int CERTIFICATION_STATUS_CERT_SUCCESS = 0;//认证直接完成：登录、解绑

    /**
     * 初始化verify失败
     */
    String FAILED_CODE_VERIFY_INIT_FAILED = "0";
    String FAILED_CODE_GET_SALT_INIT_FAILED = "3";

    interface CertificationListener {

        /**
         * 认证成功
         *
         * @param status
         * @param openID
         */
        void onCertificationSuccess(int status, String openID);

        /**
         * 认证失败
         */
        void onCertificationFailed(String code, String msg);

        /**
         * 用户取消当前认证
         */
        void onCertificationCancled();
    }

    interface SDKConfigCallback {
        /**
         * @param info
         */
        void onSuccess(QueryConfigInfoResp.SDKConfigInfo info);

        void onFailed(String code, String msg);

    }

    /**
     * Unlike SDKConfigCallback, success delivers an untyped Object, so receivers must check and
     * cast it themselves.
     */
    interface ThirdConfigCallback {
        /**
         * @param info
         */
        void onSuccess(Object info);

        void onFailed(String code, String msg);

    }
}
