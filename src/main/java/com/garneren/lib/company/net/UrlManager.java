/*
 * Holds the endpoint paths that Api places in its @POST annotations, so each one must stay a
 * compile-time constant String. The paths fall under two prefixes, legalRepresentative and
 * principal, and the prefix is what separates paths that end in the same segment.
 */
package com.garneren.lib.company.net;

/**
 * 描述：企业专属
 */
public class UrlManager {


    public static final String URL_COMPANY_LIST = "/api/platform/legalRepresentative/searchMyEnterprises";
    /**
     * This path ends in searchMyEnterprises like URL_COMPANY_LIST, but under the principal prefix.
     */
    public static final String URL_CONSIGNOR_LIST = "/api/platform/principal/searchMyEnterprises";
    public static final String SELECT_URL_COMPANY_LIST = "/api/platform/principal/searchMyAllEnterprises";
    public static final String URL_LOVE_BREAKFAST = "/api/platform/breakfast/query/breakfastlocation";
    public static final String URL_ADD_COMPANY = "api/platform/legalRepresentative/addMyEnterprises";
    public static final String URL_ADD_CONSIGNOR = "/api/platform/legalRepresentative/addPrincipal";
    public static final String URL_VAILD_PRINCPAL = "/api/platform/legalRepresentative/validPrincipal";
    public static final String URL_MANAGER_CONSIGNOR_LIST = "/api/platform/legalRepresentative/managingPrincipal";
    public static final String URL_COMPANY_DEL_PRINCIPAL= "/api/platform/legalRepresentative/delPrincipal";
    public static final String URL_SMS_NOTIFY= "/api/platform/legalRepresentative/msgNotify";
    /**
     * URL_CONSINOR_DEL_BIND and URL_DEL_COMPANY both end in delBinding. Api's consinorDelBind and
     * delCompany differ only in which prefix they use.
     */
    public static final String URL_CONSINOR_DEL_BIND= "/api/platform/principal/delBinding";
    public static final String URL_CONSINOR_DEL_PRINCIPAL= "/api/platform/principal/delEnterprises";
    public static final String URL_DEL_COMPANY= "/api/platform/legalRepresentative/delBinding";
}
