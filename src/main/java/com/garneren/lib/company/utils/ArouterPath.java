/*
 * Route path strings for the company screens and the certification dialog. Each path starts with
 * the shared "company" segment.
 */
package com.garneren.lib.company.utils;

public class ArouterPath {
    public static final String COMPANY_MY_COMPANY = "/company/my/company";
    public static final String COMPANY_ADD_MAIN = "/company/add/main";
    public static final String COMPANY_MY_CHILD = "/company/my/child";
    public static final String COMPANY_BING_MAIN = "/company/bind/main";
    public static final String COMPANY_ADD_CONSIGNOR = "/company/add/consignor";
    /**显示弹窗*/
    public static final String COMPANY_CERT_DIALOG = "/company/cert/dialogs";

}
