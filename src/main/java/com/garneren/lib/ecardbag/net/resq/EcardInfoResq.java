package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An e-licence of the user's wallet.
 */
public class EcardInfoResq {

    public static class EcardInfoBean implements Serializable {
        @SerializedName("identifier")
        public String identifier; //证照类型标识
        @SerializedName("certificateId")
        public String certificateId; //证照ID
    }
}
