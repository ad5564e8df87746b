package com.pingan.smt.servicepool.net;

import com.garneren.lib.base.AppProxy;

public class UrlManager {

    //服务池列表接口
    public static final String SERVICE_POOL_LIST = AppProxy.getInstance().getHost() + "/api/app/servicePools/findListForApp.do";

}
