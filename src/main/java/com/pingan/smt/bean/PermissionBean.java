package com.pingan.smt.bean;

/** What a page asks PASC.app.permission: the permission type, and whether to ask the user. */
public class PermissionBean {
    public String type;
    public boolean force;
}
