/*
 * Keeps the electronic certificate endpoint paths as string constants for the request layer to use
 * by name. Most of them sit under api/platform/ecard. The image upload and the config batch query
 * use other prefixes.
 */
package com.garneren.lib.ecardbag.net;

/**
 * 电子证照接口
 */
public class UrlMannager {

    public static final String URU_ECARD_FILE = "/api/platform/ecard/file";//电子证照文件


    public static final String  URL_ECARD_SORT= "api/platform/ecard/sort";//更新电子证照排序
    /**
     * The trailing 117 is part of the server path and must stay exactly as written.
     */
    public static final String  URL_ECARD_ADD_LIST= "api/platform/ecard/addListNew117";//绑定电子证照
    public static final String  URL_ECARD_CONFIG_LIST="api/platform/ecard/configList";//获取电子证照制式最新版本
    public static final String  URL_ECARD_LIST_DELECT="api/platform/ecard/delete";//删除电子制式
    /**
     * Unlike its neighbours, this path sits under the auth prefix rather than platform.
     */
    public static final String  URL_ECARD_UPLOADIMAge="/api/auth/image/ecardImage";//上传电子证照图片
    public static final String  URL_ECARD_DETAIL="api/platform/ecard/detail";//电子证照详情
    public static final String  URL_ECARD_UNBIND="api/platform/ecard/remove";//解绑电子证照
    public static final String  URL_ECARD_COMMIT="/api/platform/ecard/deficiencyRegister";//补登账号
    public static final String  URL_ECARD_ERRORRECOVERY="/api/platform/ecard/errorCorrectionRegister";//错误更正
    public static final String  URL_ECARD_AUTHORIZE="api/platform/ecard/authorize";//电子证照授权或者撤销
    public static final String  URL_ECARD_QUERYLIST="/api/platform/ecardConfig/queryList";//电子层制式批量查询接口
    public static final String  URU_ECARD_CANBIND_BUSINNESSECARD = "/api/platform/ecard/whetherCanBand";//是否可以绑定电子证照

    public static final String  URL_ECARD_IDCARD_ZHAOMIAN = "/api/platform/ecard/image";//提交照面信息
    /**
     * Path for the ecard relationList action. It is kept next to the first action below.
     */
    public static final String URL_ECARD_RELATIONLIST ="api/platform/ecard/relationList" ;
    public static final String URL_ECARD_FIRST ="api/platform/ecard/first" ;

    /**
     * Plain list path, separate from the relationList path above.
     */
    public static final String URL_ECARD_LIST_MAIN = "api/platform/ecard/list";//获取电子证照列表
    public static final String URL_ECARD_QRCODE = "/api/platform/ecard/queryQrCode";//查询电子证照二维码


}
