package com.pingan.smt.ble.bean;

/** The page's write request: service, characteristic and the value as hex text. */
public class BluetoothSetCharacterBean {
    private String serviceId;
    private String characteristicId;
    private String value;

    public String getServiceId() {
        return serviceId;
    }

    public String getCharacteristicId() {
        return characteristicId;
    }

    public String getValue() {
        return value;
    }
}
