/*
 * Stand-in for the vivo push SDK's notification message (a vendor SDK no registry serves).
 */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {

    private int skipType;
    private final Map<String, String> params = new HashMap<>();

    public int getSkipType() {
        return skipType;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
