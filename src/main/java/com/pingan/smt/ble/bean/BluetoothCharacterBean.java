package com.pingan.smt.ble.bean;

/** One characteristic: its UUID and what it supports. */
public class BluetoothCharacterBean {
    private String uuid;
    private CharacterProperties properties;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setProperties(CharacterProperties properties) {
        this.properties = properties;
    }
}
