/*
 * Keeps the server endpoint paths as public string constants, so request code can refer to each
 * path by name instead of by literal. The paths fall into three groups by prefix:
 * legalRepresentative, principal and breakfast.
 */
package com.garneren.lib.ecardbag.net;

public class UrlManager {

    /**
     * These are static final Strings with literal values, so they are inlined into calling classes
     * at compile time. A changed path therefore needs those callers rebuilt.
     */
    public static final String URL_ADD_COMPANY = "api/platform/legalRepresentative/addMyEnterprises";//添加公司
    public static final String URL_ADD_CONSIGNOR = "/api/platform/legalRepresentative/addPrincipal";//添加委托人
    public static final String URL_COMPANY_LIST = "/api/platform/legalRepresentative/searchMyEnterprises";//法定代表人绑定列表
    public static final String URL_COMPANY_DEL_PRINCIPAL = "/api/platform/legalRepresentative/delPrincipal";//取消委托
    public static final String URL_DEL_COMPANY = "/api/platform/legalRepresentative/delBinding";//法定代表人 删除单条绑定
    public static final String URL_MANAGER_CONSIGNOR_LIST = "/api/platform/legalRepresentative/managingPrincipal";//管理委托人
    public static final String URL_SMS_NOTIFY = "/api/platform/legalRepresentative/msgNotify";//短信提醒
    public static final String URL_VAILD_PRINCPAL = "/api/platform/legalRepresentative/validPrincipal";//是否是委托人

    /**
     * This group reuses action names from the group above, such as searchMyEnterprises and
     * delBinding, under the principal prefix.
     */
    public static final String URL_CONSIGNOR_LIST = "/api/platform/principal/searchMyEnterprises";//委托人绑定列表
    public static final String URL_CONSINOR_DEL_BIND = "/api/platform/principal/delBinding";//委托人取消单条绑定
    public static final String URL_CONSINOR_DEL_PRINCIPAL = "/api/platform/principal/delEnterprises";//企业取消委托委托人


    public static final String URL_LOVE_BREAKFAST = "/api/platform/breakfast/query/breakfastlocation";//爱心早餐
}
