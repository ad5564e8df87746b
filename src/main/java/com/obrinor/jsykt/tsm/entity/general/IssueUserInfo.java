/*
 * Serializable holder of four strings (user info, IMEI, model and status), each set through its
 * own setter. No method returns them.
 */
package com.obrinor.jsykt.tsm.entity.general;

import java.io.Serializable;

/** The user and device an air issue is made for. */
public class IssueUserInfo implements Serializable {
    private String userInfo;
    private String imei;
    private String model;
    private String status;

    public void setUserInfo(String userInfo) { this.userInfo = userInfo; }

    public void setImei(String imei) { this.imei = imei; }

    public void setModel(String model) { this.model = model; }

    public void setStatus(String status) { this.status = status; }
}
