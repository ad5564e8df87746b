/*
 * Stand-in for the Meizu push SDK's switch result (a vendor SDK no registry serves).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {

    private final boolean switchNotificationMessage;

    public PushSwitchStatus(String code, String pushId, boolean switchNotificationMessage) {
        super(code, pushId);
        this.switchNotificationMessage = switchNotificationMessage;
    }

    public boolean isSwitchNotificationMessage() {
        return switchNotificationMessage;
    }
}
