package com.garneren.lib.authnet.resp;

import com.google.gson.annotations.SerializedName;

/** A face login: the login ticket, the user's openId and the session. */
public class GetTicketByFaceResp {
    @SerializedName("ticket")
    private String ticket;
    @SerializedName("openId")
    private String openId;
    @SerializedName("sessionId")
    private String sessionId;

    public String getTicket() {
        return ticket;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
