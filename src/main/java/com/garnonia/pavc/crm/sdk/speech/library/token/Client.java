package com.garnonia.pavc.crm.sdk.speech.library.token;

/** Sent as JSON in the "client" header: device id and app key. */
public class Client {
    public String udid;
    public String cid;
}
