package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The e-licences that can be linked to the user's wallet (关联证照).
 */
public class EcardRelationResq implements Serializable {

    /** One card that can be linked; its fields go unchanged into the bind request. */
    public static class EcardRelationInfo implements Serializable {
        @SerializedName("identifier")
        public String identifier; //业务识别号
        @SerializedName("certificateId")
        public String certificateId; //个人证照ID
        @SerializedName("configValue")
        public String configValue; //配置序号
        @SerializedName("sequence")
        public int sequence; //证照顺序
        @SerializedName("cardStatus")
        public int cardStatus; //1：已绑定    0：未绑定
    }
}
