package com.pingan.smt.bean;

/** The pay payload a page hands PASC.app.Pay; the behavior only checks that it parses. */
public class PascPayBean {
}
