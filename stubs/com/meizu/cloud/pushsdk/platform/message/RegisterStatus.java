/*
 * Stand-in for the Meizu push SDK's register result (a vendor SDK no registry serves).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {

    public RegisterStatus(String pushId) {
        super("200", pushId);
    }
}
