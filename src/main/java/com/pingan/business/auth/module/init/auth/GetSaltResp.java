/*
 * Gson fills salt from the answer. getSalt returns null when the key is absent.
 */
package com.pingan.business.auth.module.init.auth;

import com.google.gson.annotations.SerializedName;

public class GetSaltResp {
    @SerializedName("salt")
    private String salt;

    public String getSalt() {
        return salt;
    }
}
