package com.garneren.lib.smtbrowser.entity;

/** The text of a scanned code, as a page gets it from the QR behavior. */
public class ScanBean {
    public String result;

    public ScanBean(String result) {
        this.result = result;
    }
}
