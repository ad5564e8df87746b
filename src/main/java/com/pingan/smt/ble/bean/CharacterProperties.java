/*
 * Four int flags, each written only through its setter; a flag that is never set stays 0 and so
 * reads as not supported.
 */
package com.pingan.smt.ble.bean;

/** What a characteristic supports, 1 for yes. */
public class CharacterProperties {
    private int read;
    private int write;
    private int notify;
    private int indicate;

    public void setRead(int read) {
        this.read = read;
    }

    public void setWrite(int write) {
        this.write = write;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public void setIndicate(int indicate) {
        this.indicate = indicate;
    }
}
