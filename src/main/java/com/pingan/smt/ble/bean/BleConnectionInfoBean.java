package com.pingan.smt.ble.bean;

/** The connection state sent to the page: "0" connected, "2" disconnected. */
public class BleConnectionInfoBean {
    private String state;

    public void setState(String state) {
        this.state = state;
    }
}
