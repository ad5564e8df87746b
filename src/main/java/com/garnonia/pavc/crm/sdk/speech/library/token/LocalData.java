/*
 * Plain holder for stored credentials and three feature switches, all as public fields.
 */
package com.garnonia.pavc.crm.sdk.speech.library.token;

/** Stored SDK settings, see PaicTokenHttp.save. */
public class LocalData {
    public String appId;
    public String username;
    public String password;
    public boolean db;
    public boolean vad;
    public boolean savefile;
}
