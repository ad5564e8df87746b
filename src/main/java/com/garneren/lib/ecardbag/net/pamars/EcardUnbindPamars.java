/*
 * Gson request body with an identifier and a credential string; Gson leaves null fields out by
 * default.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

public class EcardUnbindPamars {

    @SerializedName("identifier")
    public String identifier;
    @SerializedName("credential")
    public String credential;
}
