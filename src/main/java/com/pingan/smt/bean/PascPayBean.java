package com.pingan.smt.bean;

/**
 * The pay payload a page hands PASC.app.Pay; the hybrid library's pay behavior answers the page
 * function named by action.
 */
public class PascPayBean {
    public String action;
}
