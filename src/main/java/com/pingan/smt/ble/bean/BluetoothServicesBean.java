package com.pingan.smt.ble.bean;

/** One service: its UUID and whether it is primary (1) or secondary (0). */
public class BluetoothServicesBean {
    private String uuid;
    private int isPrimary;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }
}
