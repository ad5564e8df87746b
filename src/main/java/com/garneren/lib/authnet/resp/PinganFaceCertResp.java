package com.garneren.lib.authnet.resp;

import com.google.gson.annotations.SerializedName;

/** A passed face certification: its business number and the ticket the server issues. */
public class PinganFaceCertResp {
    @SerializedName("bizNo")
    private String bizNo;
    @SerializedName("ticket")
    private String ticket;

    public String getBizNo() {
        return bizNo;
    }

    public String getTicket() {
        return ticket;
    }
}
