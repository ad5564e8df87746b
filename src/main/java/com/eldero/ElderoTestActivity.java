/*
 * A test launcher screen that opens web pages in the PascHybrid container, a native nearby-AED
 * map, or a QR scan. Each page button passes a fixed or resource-loaded address to startHybrid.
 * Both scan buttons first request the camera permission and do nothing if it is refused. Only the
 * CaptureActivity route reports back through onActivityResult, which opens the scanned text as a
 * page when it looks like a web address. homeUrl and collectionUrl are set in onCreate before any
 * listener is attached, so every click sees those values.
 */
package com.eldero;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.eldero.android.jszwfw.utilslibrary.JLog;
import com.LoginNavigator;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.router.BaseJumper;
import com.garneren.taizhoulib.R;

import reactive.ResultConsumer;

public class ElderoTestActivity extends AppCompatActivity {
    /**
     * Passed to startActivityForResult for the capture scan; onActivityResult matches on
     * scanResultCode alone and does not check this value.
     */
    public int scanRequestCode = 1;
    /**
     * Result code that marks a capture scan carrying a result; any other result code, including a
     * cancelled scan, is ignored.
     */
    public int scanResultCode = 161;

    public String homeUrl;
    public String itzAppUrl = "http://app.example/jimu/12/?needLogin=true&needCert=true";
    public String wjwUrl = "http://service.example/newadmin/tz_app/itzapp/#/classList?id=190708140617322554,190708141027771085,190708141043704963,190708141057817965,190708141123392549,312943913079934976&title=%E6%88%B7%E5%8F%A3%E5%8A%9E%E7%90%86%E9%A2%84%E5%A4%84%E7%90%86";
    public String collectionUrl = "https://app.example/news/#/collection";

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home page's address is a setting (R.string.eldero_home_url), not a fixed host.
        homeUrl = getString(com.eldero.R.string.eldero_home_url);
        // Replaces the field's initial address before the listeners exist, so the collection
        // button always opens this bus-module page.
        collectionUrl = "https://app.example/itz-next-bus-module/#/?needLogin=true&needCert=true";

        // Logs only whether a user token is present: an empty string when there is none, otherwise
        // "***".
        JLog.d("jis","token.pasc="+(TextUtils.isEmpty(AppProxy.getInstance().getUserManager().getToken()) ? "" : "***"));
        setContentView(R.layout.activity_text_eldero);

        TextView scanTv = findViewById(R.id.open_scan);
        TextView openScanNew = findViewById(R.id.open_scanNew);
        TextView openApp = findViewById(R.id.open_app);
        TextView openAppYb = findViewById(R.id.open_app_yb);
        TextView openAppWjw = findViewById(R.id.open_app_wjw);
        TextView openSc = findViewById(R.id.open_app_sc);
        TextView openNative = findViewById(R.id.open_native);

        openNative.setOnClickListener(v -> LoginNavigator.openNearbyAedMap());
        openApp.setOnClickListener(this::openHomePage);
        openAppYb.setOnClickListener(this::openItzAppPage);
        openAppWjw.setOnClickListener(this::openWjwPage);
        openSc.setOnClickListener(this::openCollectionPage);

        // Two scan routes: this one jumps to a router path, and the one below starts
        // CaptureActivity for a result.
        openScanNew.setOnClickListener(this::startArouterScan);
        scanTv.setOnClickListener(this::startCaptureScan);
    }

    private void openHomePage(View v) {
        startHybrid(homeUrl);
    }

    private void openItzAppPage(View v) {
        startHybrid(itzAppUrl);
    }

    private void openWjwPage(View v) {
        startHybrid(wjwUrl);
    }

    private void openCollectionPage(View v) {
        startHybrid(collectionUrl);
    }

    /**
     * On a granted camera permission, jumps to the "/scancode/scan" route; the result is not
     * returned to this activity.
     */
    private void startArouterScan(View v) {
        PermissionUtils.request(this, Manifest.permission.CAMERA)
                       .subscribe(new ResultConsumer<Boolean>() {
                           @Override
                           public void accept(Boolean isGranted) throws Exception {
                               if (isGranted) {
                                   BaseJumper.jumpARouter("/scancode/scan");
                               }
                           }
                       });
    }

    /**
     * On a granted camera permission, starts CaptureActivity with scanRequestCode, so the scan
     * result comes back through onActivityResult.
     */
    private void startCaptureScan(View v) {
        PermissionUtils.request(this, Manifest.permission.CAMERA)
                       .subscribe(new ResultConsumer<Boolean>() {
                           @Override
                           public void accept(Boolean isGranted) throws Exception {
                               if (isGranted) {
                                   Intent openCameraIntent = new Intent(ElderoTestActivity.this, CaptureActivity.class);
                                   startActivityForResult(openCameraIntent, scanRequestCode);
                               }
                           }
                       });
    }

    /**
     * Shared by the four page buttons; every address opens in the hybrid container with this
     * activity as its host.
     */
    public final void startHybrid(String url) {
        PascHybrid.getInstance().start(ElderoTestActivity.this, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The extras are read only for the scan result code, so other results never reach the
        // address check.
        if (resultCode == scanResultCode) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String code = bundle.getString("qr_scan_result");
                if (!TextUtils.isEmpty(code) && code.startsWith("http")) {
                    PascHybrid.getInstance().start(ElderoTestActivity.this, code);
                } else {
                    Toast.makeText(this, "非法地址", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
