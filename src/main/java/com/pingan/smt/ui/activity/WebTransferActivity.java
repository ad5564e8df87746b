/*
 * Opens a web page in the hybrid web container without showing a screen of its own, and is reached
 * by the router path "/app/web/transfer". It shrinks its window to one pixel, reads the URL, title
 * and toolbar flag from the intent, and puts the user token and app placeholders into the URL. It
 * then registers the native JS bridge behaviours, starts the container and finishes itself.
 */
package com.pingan.smt.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.behavior.WebPageConfig;
import com.garneren.lib.hybrid.eh.router.HybridBehaviorService;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.pingan.smt.TheApplication;
import com.pingan.smt.behavior.ShareBehavior;

@Route(path = "/app/web/transfer")
public class WebTransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A 1 by 1 pixel window at the top-left corner keeps this pass-through activity from
        // showing.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        String url = "";
        String toolbarTitle = "";
        boolean toolbar = false;
        try {
            url = getIntent().getStringExtra("key_url");
            toolbarTitle = getIntent().getStringExtra("toolbarTitle");
            // Together with the next line, the toolbar shows unless "needToolbar" is exactly
            // "false"; a missing extra leaves it shown.
            toolbar = "false".equals(getIntent().getStringExtra("needToolbar"));
            toolbar = !toolbar;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        // A null, empty or all-whitespace URL ends the activity without opening anything.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            finish();
            return;
        }
        System.out.println("WebTransferActivity-url"+url);
        // Replaces each literal "{token}" in the URL with the current user's token before the
        // app-wide placeholder pass.
        url = url.replace("{token}", AppProxy.getInstance().getUserManager().getToken());
        url = TheApplication.handleUrlPlaceholder(url);

        WebStrategy strategy = new WebStrategy().url(url);
        if (!TextUtils.isEmpty(toolbarTitle)) {
            strategy.title(toolbarTitle);
        }
        // Toolbar visibility is passed as 1 for shown and 0 for hidden.
        strategy.toolbarVisibility(toolbar ? 1 : 0);

        BehaviorHandler shareHander = new ShareBehavior();
        // Maps each JS bridge name the page may call to its native handler; sharing uses the app's
        // own ShareBehavior.
        WebPageConfig config = new WebPageConfig.Builder()
                .addBehavior("PASC.app.browseFile", HybridBehaviorService.getInstance().BrowseFileBehaviorObject())
                .addBehavior("PASC.app.callPhone", HybridBehaviorService.getInstance().CallPhoneBehaviorObject())
                .addBehavior("PASC.app.share", shareHander)
                .addBehavior("PASC.app.getUserInfo", HybridBehaviorService.getInstance().GetUserInfoBehaviorObject())
                .addBehavior("PASC.app.previewImages", HybridBehaviorService.getInstance().PreviewPhotoBehaviorObject())
                .build();
        PascHybrid.getInstance().setWebPageConfig(config).start(this, strategy);
        // Finishing right after the start takes this invisible activity off the back stack.
        finish();
    }
}
