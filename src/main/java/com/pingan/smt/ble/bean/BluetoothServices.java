package com.pingan.smt.ble.bean;

import java.util.List;

/** The services of the connected device, sent to the page (PASC.web.onBLEDeviceServices). */
public class BluetoothServices {
    private List<BluetoothServicesBean> services;

    public void setServices(List<BluetoothServicesBean> services) {
        this.services = services;
    }
}
