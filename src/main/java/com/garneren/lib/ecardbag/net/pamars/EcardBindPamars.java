/*
 * Gson request body holding a list of card entries under bindCardList; each entry pairs card
 * identifiers with a status, config value and order number.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EcardBindPamars {

    @SerializedName("bindCardList")
    public List<EcardBindPamarsInfo> bindCardList;

    public static class EcardBindPamarsInfo {

        @SerializedName("identifier")
        public String identifier;
        @SerializedName("certificateId")
        public String certificateId;
        /**
         * Primitive int: it defaults to 0 and is always written out, unlike the String fields,
         * which Gson omits when null by default.
         */
        @SerializedName("cardStatus")
        public int cardStatus;
        @SerializedName("configValue")
        public String configValue;
        @SerializedName("sequence")
        public int sequence;
    }
}
