package com.garneren.lib.share.callback;

/**
 * A share callback that is also told which platform the user picked in the share sheet.
 */
public interface ShareActionListener extends ShareActionCallBack {
    void onPlatformClick(int platform);
}
