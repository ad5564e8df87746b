package com.garneren.lib.share;

import android.app.Activity;
import android.content.Context;

import com.garneren.lib.share.callback.ShareActionCallBack;
import com.garneren.lib.share.config.AppSecretConfig;
import com.garneren.lib.share.config.DialogConfig;
import com.garneren.lib.share.config.ShareContent;
import com.garneren.lib.share.config.SharePlatformConfig;
import com.garneren.lib.share.dialog.ShareDialog;
import com.mob.MobSDK;

/**
 * Entry of the share library: set up once with the platforms' app ids, then each share opens the
 * share sheet with the configured targets and reports to the callback of the latest share.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private AppSecretConfig appSecretConfig;
    private SharePlatformConfig platformConfig;
    private DialogConfig dialogConfig;
    private ShareActionCallBack shareActionCallBack;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppSecretConfig appSecretConfig) {
        this.appSecretConfig = appSecretConfig;
        MobSDK.init(context);
    }

    public AppSecretConfig getAppSecretConfig() {
        return appSecretConfig;
    }

    public ShareManager setPlatformConfig(SharePlatformConfig platformConfig) {
        this.platformConfig = platformConfig;
        return this;
    }

    public ShareManager setDialogConfig(DialogConfig dialogConfig) {
        this.dialogConfig = dialogConfig;
        return this;
    }

    public DialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public ShareActionCallBack getShareActionCallBack() {
        return shareActionCallBack;
    }

    /**
     * Opens the share sheet over the activity. Without a platform config every target is offered.
     */
    public void shareContent(Activity activity, ShareContent content, ShareActionCallBack callBack) {
        this.shareActionCallBack = callBack;
        SharePlatformConfig config = platformConfig != null ? platformConfig : new SharePlatformConfig.Builder()
                .setWX().setWxCircle().setQQ().setQZONE().setSMS().setEmail().setCopyLink().setMore().build();
        new ShareDialog(activity, content, config.getPlatforms()).show();
    }
}
