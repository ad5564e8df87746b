package com.pingan.smt.ble.bean;

/** One device found by a scan: its address (deviceId), name, signal, first advertised service and manufacturer data (hex). */
public class BluetoothDeviceBean {
    private String deviceId;
    private String name;
    private int RSSI;
    private String advDataServiceUUIDs;
    private String manufacturerData;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public String getAdvDataServiceUUIDs() {
        return advDataServiceUUIDs;
    }

    public void setAdvDataServiceUUIDs(String advDataServiceUUIDs) {
        this.advDataServiceUUIDs = advDataServiceUUIDs;
    }

    public void setManufacturerData(String manufacturerData) {
        this.manufacturerData = manufacturerData;
    }
}
