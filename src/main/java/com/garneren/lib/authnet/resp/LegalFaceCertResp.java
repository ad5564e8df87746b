/*
 * The answer of UserBizV2.legalMobileCertification; Gson fills only its ticket.
 */
package com.garneren.lib.authnet.resp;

import com.google.gson.annotations.SerializedName;

public class LegalFaceCertResp {
    @SerializedName("ticket")
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
