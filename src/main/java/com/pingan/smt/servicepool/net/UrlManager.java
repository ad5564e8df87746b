package com.pingan.smt.servicepool.net;

public class UrlManager {

    //服务池列表接口
    // The path only: PoolBiz puts the current host before it when it asks, as a host read into a
    // constant stays the one of the first use.
    public static final String SERVICE_POOL_LIST = "/api/app/servicePools/findListForApp.do";

}
