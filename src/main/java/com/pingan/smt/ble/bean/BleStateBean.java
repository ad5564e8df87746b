package com.pingan.smt.ble.bean;

/** The adapter state sent to the page: "5" on, "4" off, "2" no BLE. */
public class BleStateBean {
    public String state;
}
