package com.pingan.smt.ble.bean;

/** The page's notify request: service, characteristic, state "1" to start and anything else to stop. */
public class BluetoothNotifyBean {
    private String serviceId;
    private String characteristicId;
    private String state;

    public String getServiceId() {
        return serviceId;
    }

    public String getCharacteristicId() {
        return characteristicId;
    }

    public String getState() {
        return state;
    }
}
