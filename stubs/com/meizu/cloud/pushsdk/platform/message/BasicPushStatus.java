/*
 * Stand-in for the Meizu push SDK's result base (a vendor SDK no registry serves): "200" is
 * success; the push id the call was made with.
 */
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class BasicPushStatus implements Serializable {

    private final String code;
    private final String pushId;

    public BasicPushStatus(String code, String pushId) {
        this.code = code;
        this.pushId = pushId;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return "200".equals(code) ? "success" : "invalid pushId";
    }

    public String getPushId() {
        return pushId;
    }
}
