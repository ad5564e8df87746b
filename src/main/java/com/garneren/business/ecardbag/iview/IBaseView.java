/*
 * Shared view contract: loading indicator control plus two error channels, structured code and
 * message or plain service text.
 */
package com.garneren.business.ecardbag.iview;

public interface IBaseView {

    /**
     * 显示Loading
     */
    void showLoadings();


    /**
     * 隐藏Loading
     */
    void dismissLoadings();


    /**
     * Presenters pass the throwable's message here when a failure is not an ApiV2Error.
     */
    void showServiceError(String apiV2Error);


    void onError(String code, String msg);
}
