package com.pingan.smt.ble.bean;

/** The page's request for the characteristics of a service. */
public class BluetoothGetCharacterBean {
    private String deviceId;
    private String serviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
