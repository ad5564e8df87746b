package com.pingan.smt.ble.bean;

import java.util.List;

/** The characteristics of one service, sent to the page (PASC.web.onBLEDeviceCharacteristics). */
public class BluetoothCharacter {
    private List<BluetoothCharacterBean> characteristics;

    public void setCharacteristics(List<BluetoothCharacterBean> characteristics) {
        this.characteristics = characteristics;
    }
}
