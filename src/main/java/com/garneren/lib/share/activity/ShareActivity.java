/*
 * ShareActivity is started once per chosen target, with the content and the target's code as
 * extras, and onCreate dispatches on that code. System intents and the clipboard finish at once.
 * ShareSDK targets keep the screen open behind a spinner until the SDK's listener fires, and done
 * then reports and dismisses it. Each outcome reads the callback from ShareManager at the moment
 * it happens, so it goes to whichever callback the latest shareContent stored.
 */
package com.garneren.lib.share.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garneren.lib.share.ShareManager;
import com.garneren.lib.share.callback.ShareActionCallBack;
import com.garneren.lib.share.config.ShareContent;
import com.garneren.lib.share.config.SharePlatformConfig;
import com.garneren.lib.share.dialog.LoadingDialog2;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

/**
 * Shares the content to one platform, then closes: WeChat and QQ targets go through ShareSDK
 * behind a loading spinner, SMS, e-mail and "more" through the system, copy link to the clipboard.
 * The outcome goes to ShareManager's callback.
 */
public class ShareActivity extends AppCompatActivity {
    /**
     * These are the extra keys. The content travels as a Serializable, which ShareContent
     * implements.
     */
    private static final String EXTRA_CONTENT = "share_content";
    private static final String EXTRA_PLATFORM = "share_platform";

    /**
     * The code is kept in a field so the SDK listener, done and report can still name the target
     * after onCreate has returned.
     */
    private int platform;

    public static void startActivity(Activity activity, ShareContent content, int platform) {
        activity.startActivity(new Intent(activity, ShareActivity.class)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_PLATFORM, platform));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen closes without sharing or reporting, so the share is not started a
        // second time.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // A missing code reads as 0, which no target uses, so it falls to the default branch and
        // is reported as an error.
        platform = getIntent().getIntExtra(EXTRA_PLATFORM, 0);
        ShareContent content = (ShareContent) getIntent().getSerializableExtra(EXTRA_CONTENT);
        // This is the fallback text for SMS, e-mail and more. For example, content "Hi" and url
        // "u/1" give "Hi u/1".
        String text = join(content.getContent(), content.getShareUrl());
        switch (platform) {
            case SharePlatformConfig.WX:
                shareSdk("Wechat", content);
                return;
            case SharePlatformConfig.WX_CIRCLE:
                shareSdk("WechatMoments", content);
                return;
            case SharePlatformConfig.QQ:
                shareSdk("QQ", content);
                return;
            case SharePlatformConfig.QZONE:
                shareSdk("QZone", content);
                return;
            case SharePlatformConfig.SMS:
                startSystem(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra("sms_body", content.getSmsContent() != null ? content.getSmsContent() : text));
                return;
            case SharePlatformConfig.EMAIL:
                startSystem(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                        .putExtra(Intent.EXTRA_TEXT, text));
                return;
            case SharePlatformConfig.COPY_LINK:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the link is copied, labelled with the title. Success is reported without
                // any further check.
                clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), content.getShareUrl()));
                report(true, null);
                finish();
                return;
            case SharePlatformConfig.MORE:
                startSystem(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                        .putExtra(Intent.EXTRA_TEXT, content.getMoreContent() != null ? content.getMoreContent() : text),
                        null));
                return;
            default:
                report(false, new IllegalArgumentException("unknown share platform " + platform));
                finish();
        }
    }

    /**
     * The two parts are joined with one space, and an empty or null side is skipped. For example,
     * (null, "u") gives "u", ("Hi", "") gives "Hi", and (null, null) gives "".
     */
    private static String join(String text, String url) {
        if (text == null || text.isEmpty()) {
            return url == null ? "" : url;
        }
        return url == null || url.isEmpty() ? text : text + " " + url;
    }

    /**
     * Success here means only that the system screen opened, not that anything was sent. When no
     * app handles the intent, the exception is reported as an error, and the screen finishes
     * either way.
     */
    private void startSystem(Intent intent) {
        try {
            startActivity(intent);
            report(true, null);
        } catch (Exception e) {
            report(false, e);
        }
        finish();
    }

    /**
     * The spinner shows before OnekeyShare opens. Both the title link and the url are the share
     * url, and the text is the content without the url appended.
     */
    private void shareSdk(String name, ShareContent content) {
        final LoadingDialog2 loading = new LoadingDialog2(this);
        loading.show();
        OnekeyShare share = new OnekeyShare();
        share.setPlatform(name);
        share.setTitle(content.getTitle());
        share.setTitleUrl(content.getShareUrl());
        share.setText(content.getContent());
        share.setImageUrl(content.getImageUrl());
        share.setUrl(content.getShareUrl());
        // Every outcome goes through done, which switches to the UI thread before reporting and
        // dismissing.
        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                done(loading, true, null, false);
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                done(loading, false, throwable, false);
            }

            @Override
            public void onCancel(Platform p, int action) {
                done(loading, false, null, true);
            }
        });
        share.show(this);
    }

    // Dismissing the spinner also closes this screen.
    private void done(final LoadingDialog2 loading, final boolean ok, final Throwable err, final boolean cancel) {
        // A cancel calls onCancel directly, because report only knows success and error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareActionCallBack callBack = ShareManager.getInstance().getShareActionCallBack();
                if (cancel) {
                    if (callBack != null) {
                        callBack.onCancel(platform);
                    }
                } else {
                    report(ok, err);
                }
                // The spinner is dismissed last, after the callback has run.
                loading.dismiss();
            }
        });
    }

    /**
     * With no callback set, the outcome is dropped.
     */
    private void report(boolean ok, Throwable err) {
        ShareActionCallBack callBack = ShareManager.getInstance().getShareActionCallBack();
        if (callBack == null) {
            return;
        }
        if (ok) {
            callBack.onComplete(platform);
        } else {
            callBack.onError(platform, err);
        }
    }
}
