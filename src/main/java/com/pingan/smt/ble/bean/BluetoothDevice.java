package com.pingan.smt.ble.bean;

import java.util.List;

/** The devices found so far, sent to the page (PASC.web.onBluetoothDeviceFound). */
public class BluetoothDevice {
    private List<BluetoothDeviceBean> discoverDevices;

    public void setDiscoverDevices(List<BluetoothDeviceBean> discoverDevices) {
        this.discoverDevices = discoverDevices;
    }
}
