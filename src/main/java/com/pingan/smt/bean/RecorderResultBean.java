package com.pingan.smt.bean;

/** What PASC.app.recorderManager hands the page: the recognised text. */
public class RecorderResultBean {
    public String text;
}
