package com.garneren.businessecard.listener;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

/**
 * 电子社保卡回调
 */
public interface EcardCallBack extends ESSCCallBack {
    //0是失败 1是成功
    void onTokenResult(int result);
}
