/*
 * Request body holding a single user id, serialized by Gson under the key userId.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class AccountReqBean {

    /**
     * 用户ID
     */
    @SerializedName("userId")
    public String userId;

    public AccountReqBean(String userId) {
        this.userId = userId;
    }
}
