package com.garneren.lib.smtbrowser.entity;

/** The answer of PASC.app.share: the page id of the platform the user picked. */
public class RespShareBean {
    public int platformID;

    public RespShareBean(int platformID) {
        this.platformID = platformID;
    }
}
