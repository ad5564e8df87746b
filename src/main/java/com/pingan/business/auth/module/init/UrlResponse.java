/*
 * Gson fills the five public fields from the answer keys of the same names. A key that is missing
 * from the answer leaves its field null.
 */
package com.pingan.business.auth.module.init;

import com.google.gson.annotations.SerializedName;

/** The H5 page addresses the server hands out (getUrls). */
public class UrlResponse {
    @SerializedName("authorizedLoginUrl")
    public String authorizedLoginUrl;
    @SerializedName("faceAuthUrl")
    public String faceAuthUrl;
    @SerializedName("secondAuthUrl")
    public String secondAuthUrl;
    @SerializedName("legalAuthorizedLoginUrl")
    public String legalAuthorizedLoginUrl;
    @SerializedName("legalAuthUrl")
    public String legalAuthUrl;
}
