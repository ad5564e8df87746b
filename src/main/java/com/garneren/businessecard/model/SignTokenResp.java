/*
 * Reply of the signing authorization call. It holds the user's identity fields and a nested
 * SdkSignAuth.
 */
package com.garneren.businessecard.model;

import com.google.gson.annotations.SerializedName;

public class SignTokenResp {

    @SerializedName("name")
    public String name;
    @SerializedName("sdkSignAuth")
    public SdkSignAuth sdkSignAuth;
    @SerializedName("idCard")
    public String idCard;


    @SerializedName("mobile")
    public String mobile;

    @SerializedName("userId")
    public String userId;


    /**
     * Holds the same two keys as SDKTokenResp, token and channel_no, nested one level down.
     */
    public class SdkSignAuth {


        @SerializedName("token")
        public String token;

        @SerializedName("channel_no")
        public String channel_no;

    }
}
