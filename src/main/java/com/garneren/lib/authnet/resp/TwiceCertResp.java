/*
 * The answer of UserBizV2.twiceOpenIdCertByFace; Gson fills only its ticket.
 */
package com.garneren.lib.authnet.resp;

import com.google.gson.annotations.SerializedName;

public class TwiceCertResp {
    @SerializedName("ticket")
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
