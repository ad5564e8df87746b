/*
 * Offers a bike-rental entry screen with four actions: back, scan a code, view ride records and
 * view nearby stations. Each non-back action first requires a certified user, then a cached
 * location; without one it asks for coarse location permission and, if granted, takes one fix into
 * location. Scan and records join user identity fields and coordinates into a query, encrypt it
 * with ParamEncryptor, append it to a base URL and open it in the hybrid web view. A consent
 * dialog is shown on start, and closing it finishes the screen.
 */
package com.garneren.bussnesscommon.tzbike;

import com.garneren.lib.router.BaseJumper;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.bussnesscommon.R;
import com.garneren.lib.barcodescanner.OnScanResultListener;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.PascLocationListener;
import com.garneren.lib.lbs.location.LocationException;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.scanqr.ScanQrManager;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;

@Route(path = "/busecard/public/bike")
public class PublicBikeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both base URLs end with '?' so the encrypted query string can be appended directly.
     */
    private String detailUrl = "https://h5web.youonbike.com/rentBikeForCooperator/detail?";
    private String recordListUrl = "https://h5web.youonbike.com/rentBikeForCooperator/recordList?";

    /**
     * Null until a last-known fix exists or requestLocation succeeds; onClick checks it before the
     * scan, records or nearby action.
     */
    private PascLocationData location;

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarLightMode(this, true, false);
        findViewById(R.id.rlScan).setOnClickListener(this);
        findViewById(R.id.rlRun).setOnClickListener(this);
        findViewById(R.id.rlNearby).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Takes whatever the location manager last cached, which can be null on a fresh start; no
        // new fix is requested here.
        location = LbsManager.getInstance().getLastLocationData();

        // The code and scan types are set on the shared singleton, so every later startScan from
        // this screen uses this setup.
        ScanQrManager.getInstance().setCodeType(2);
        ScanQrManager.getInstance().setScanType(2);
        // Registered on the singleton, so the listener holds a reference to this activity until
        // onDestroy clears it.
        ScanQrManager.getInstance().setOnScanResultListener(new OnScanResultListener() {
            @Override
            public void onScanResult(String result) {
                try {
                    // userName and qrCode are URL-encoded before joining, while mobile, ID card
                    // and coordinates are appended as they are; the whole query is then encrypted
                    // and placed after detailUrl.
                    PascHybrid.getInstance().start(PublicBikeActivity.this, new WebStrategy()
                        .setUrl(detailUrl + ParamEncryptor.encrypt("userName=" + URLEncoder.encode(AppProxy.getInstance().getUserManager().getUserName(), "UTF-8")
                            + "&mobile=" + AppProxy.getInstance().getUserManager().getMobile() + "&credentialNo=" + AppProxy.getInstance().getUserManager().getUserInfo().getIdCard()
                            + "&credentialType=0&qrCode=" + URLEncoder.encode(result, "UTF-8") + "&rentLat=" + location.getLatitude()
                            + "&rentLong=" + location.getLongitude() + "&adcode=320900&pid=YOUR_SCAN_PID", "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY")));
                } catch (Exception e) {
                    // Any failure here, including an encoding or encryption error, is only logged
                    // and the user sees no message.
                    e.printStackTrace();
                }
            }
        });

        showDialog();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 24 with a result Intent is handled; any other result goes to the
        // superclass only.
        if (requestCode == 24 && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            // An empty or missing SCAN_RESULT stops here with a toast, so no page opens.
            if (TextUtils.isEmpty(result)) {
                showToast("\u4e8c\u7ef4\u7801\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u626b\u7801");
                return;
            }
            try {
                // Encoding keeps a scanned value as one parameter: a result of a=1&b=2 becomes
                // a%3D1%26b%3D2 instead of adding parameters a and b to the query.
                String query = "userName=" + URLEncoder.encode(AppProxy.getInstance().getUserManager().getUserName(), "UTF-8")
                    + "&mobile=" + AppProxy.getInstance().getUserManager().getMobile() + "&credentialNo=" +
                    AppProxy.getInstance().getUserManager().getUserInfo().getIdCard() + "&credentialType=0&qrCode=" + URLEncoder.encode(result, "UTF-8")
                    + "&rentLat=" + location.getLatitude() + "&rentLong=" + location.getLongitude()
                    + "&adcode=320900&pid=YOUR_PID";
                // The query is encrypted as a whole with a fixed key and IV, so the page receives
                // one opaque string after the '?'.
                String encryptedQuery = ParamEncryptor.encrypt(query, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
                openWebPage(detailUrl + encryptedQuery);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener before super.onDestroy stops the singleton from calling back into
        // this destroyed screen.
        ScanQrManager.getInstance().setOnScanResultListener(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_public_bike;
    }

    @Override
    public void onClick(View v) {
        // Back is checked first so it works for users who are not certified.
        if (v.getId() == R.id.iv_back) {
            finish();
            return ;
        }

        // Certification gates all three actions; an uncertified user gets the same dialog
        // whichever row was tapped.
        if (!AppProxy.getInstance().getUserManager().isCertified()) {
            //未实名认证
            showCertDialog();
        } else {
            if (v.getId() == R.id.rlScan) {
                // Without a location the tap only starts the permission and location requests; no
                // action resumes by itself, so the user must tap again once location is set.
                if (location == null) {
                    checkLocPermission();
                } else {
                    ScanQrManager.getInstance().startScan(this);
                }
            } else if (v.getId() == R.id.rlRun) {
                if (location == null) {
                    checkLocPermission();
                } else {
                    try {
                        // Same query as the scan path but without qrCode, and it is opened against
                        // recordListUrl.
                        String query = "userName=" + URLEncoder.encode(AppProxy.getInstance().getUserManager().getUserName(), "UTF-8")
                            + "&mobile=" + AppProxy.getInstance().getUserManager().getMobile() + "&credentialNo=" + AppProxy.getInstance().getUserManager().getUserInfo().getIdCard()
                            + "&credentialType=0&rentLat=" + location.getLatitude() + "&rentLong=" + location.getLongitude()
                            + "&adcode=320900&pid=YOUR_PID";
                        String encryptedQuery = ParamEncryptor.encrypt(query, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
                        openWebPage(recordListUrl + encryptedQuery);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (v.getId() == R.id.rlNearby) {
                if (location == null) {
                    checkLocPermission();
                } else {
                    //跳转到附近地图
                    PascHybrid.getInstance().start(this, new WebStrategy().setUrl("https://map.esstation.com/yancheng/roundstation"));
                }
            }
        }
    }

    private void openWebPage(String url) {
        PascHybrid.getInstance().start(this, url);
    }

    private void checkLocPermission() {
        // Only coarse location is requested; a denial does nothing and location stays null.
        io.reactivex.disposables.Disposable disposable = PermissionUtils.request(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            requestLocation();
                        }
                    }
                });
        // Adding to disposables lets BaseActivity.onDestroy cancel a permission result still
        // pending.
        disposables.add(disposable);
    }

    private void requestLocation() {
        // Both callbacks stop this same listener with the same first argument as doLocation, so
        // one result ends the request rather than leaving updates running.
        LbsManager.getInstance().doLocation(0, new PascLocationListener() {
            @Override
            public void onLocationSuccess(PascLocationData aLocation) {
                LbsManager.getInstance().stopLocation(0, this);
                // Only the cached field is updated; the action that triggered the request is not
                // retried.
                location = aLocation;
            }

            @Override
            public void onLocationFailure(LocationException e) {
                LbsManager.getInstance().stopLocation(0, this);
                // On failure location keeps its previous value, so the next tap asks again.
                showToast("\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u5f00\u542f\u5b9a\u4f4d\u6743\u9650");
            }
        });
    }

    private ConfirmDialogFragment confirmDialog;

    /**
     * Called from initData, so the dialog appears every time the screen is created.
     */
    public void showDialog() {
        // asks consent to share personal data; refusing closes the page
        confirmDialog = new ConfirmDialogFragment.Builder()
                .setDesc("\u672c\u670d\u52a1\u7531\u6c38\u5b89\u884c\u63d0\u4f9b\uff0c\u662f\u5426\u540c\u610f\u6c38\u5b89\u884c\u4f7f\u7528\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\uff08\u5305\u62ec\u7528\u6237\u540d\u3001\u8eab\u4efd\u8bc1\u53f7\u3001\u8bc1\u4ef6\u7c7b\u578b\u3001\u624b\u673a\u53f7\u3001\u4e8c\u7ef4\u7801\u4fe1\u606f\u3001\u5f53\u524d\u4f4d\u7f6e\u7ecf\u7eac\u5ea6\u3001\u884c\u653f\u533a\u5212\u4ee3\u7801\uff09")
                .setCloseText("\u6682\u4e0d\u4f7f\u7528")
                .setConfirmTextColor(Color.parseColor("#22C8D8"))
                .setConfirmText("\u540c\u610f")
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        confirmDialog.dismiss();
                    }
                })
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialog) {
                        // Unlike confirm, which only dismisses, closing also finishes this screen.
                        confirmDialog.dismiss();
                        finish();
                    }
                })
                .build();
        confirmDialog.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }


    private ConfirmDialogFragment dialogFragmentCert;
    //显示没实名弹窗
    public void showCertDialog() {
        // setCancelable(true) lets the back key dismiss this dialog as well as the close button.
        dialogFragmentCert = new ConfirmDialogFragment.Builder()
            .setDesc("\u8bf7\u5148\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1")
            .setCloseText("\u53d6\u6d88")
            .setConfirmText("\u53bb\u5b9e\u540d")
            .setCloseTextColor(Color.parseColor("#333333"))
            .setConfirmTextColor(Color.parseColor("#22C8D8"))
            .setCancelable(true)
            .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                @Override
                public void onConfirm(ConfirmDialogFragment dialog) {
                    dialogFragmentCert.dismiss();
                    // The flag travels in a Bundle to the certification route; this screen stays
                    // open below it, and certification is checked again on the next tap.
                    Bundle b = new Bundle();
                    b.putBoolean("finish_when_cert_success", true);
                    BaseJumper.jumpBundleARouter("/cert/auth/act", b);
                }
            })
            .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                @Override
                public void onClose(ConfirmDialogFragment dialog) {
                    dialogFragmentCert.dismiss();
                }
            })
            .build();
        dialogFragmentCert.show(getSupportFragmentManager(), "ConfirmDialogFragment");

    }

}
