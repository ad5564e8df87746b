package com.pingan.smt.ble.bean;

/** A result or a value change sent to the page (PASC.web.onBLE*): code, or data as hex text. */
public class BleCommonStateBean {
    private String code;
    private String data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }
}
