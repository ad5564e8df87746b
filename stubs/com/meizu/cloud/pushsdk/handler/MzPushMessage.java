/*
 * Stand-in for the Meizu push SDK's notification message (a vendor SDK no registry serves).
 */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {

    private int notifyId;
    private String title;
    private String content;

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
