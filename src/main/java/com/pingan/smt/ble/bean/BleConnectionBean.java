package com.pingan.smt.ble.bean;

/** The page's connect request: the device's address. */
public class BleConnectionBean {
    public String deviceId;
}
