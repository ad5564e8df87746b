/*
 * Static entry points that send the user to other screens: ARouter routes for scan, wallet, map
 * and feedback, the hybrid web container for H5 pages, and the app store by intent. Scanning takes
 * two steps: a permission request, whose result onScanPermissionResult turns into a route or a
 * toast. startHybridAndAccredit opens a page and then sends a request whose success reports a page
 * view. No state is kept between calls.
 */
package com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.eldero.android.jszwfw.utilslibrary.JLog;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.router.BaseJumper;
import com.garneren.business.ecardbag.dialog.TaiQiTongDialog;

import welvitra.request.ApkInfoRequestFactory;

import callback.ResponseCallback;

import app.util2.StringUtils2;
import utils.ToastUtils2;

import app.util2.AnalyticsHelper;

import faceauth.AuthState;

import org.json.JSONObject;

/**
 * @description 登录跳转工具类
 */

public class LoginNavigator {
    /**
     * The subscription returned by subscribe is not kept, which is the result this lint
     * suppression covers.
     */
    @SuppressLint("CheckResult")

    public static void requestCameraAndScan(Activity activity) {
        // Camera and storage permission are requested in one call, and the single Boolean it emits
        // decides between scanning and the toast.
        PermissionUtils.request(activity, "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> onScanPermissionResult(granted));
    }


    public static void openAppStore(Context context){
        String appPackage = "com.pingan.iTaizhou";
        Uri uri = Uri.parse("market://details?id="+appPackage);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags keep the store page out of the back stack and let it open as its own
        // document in a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (android.content.ActivityNotFoundException e) {
            // Reached when no app handles the market scheme; the same package is then opened as a
            // web store page.
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    public static void openMoneyPage() {
        BaseJumper.jumpARouter("/mineNew/pay/money");
    }

    public static void openRecommendQrcode(Context context) {
        String url = AppProxy.getInstance().getH5Host() + "/recommend/#/qrcode";
        PascHybrid.getInstance().start(context, url);
    }

    public static void showBindEnterpriseDialog(Context context, String custReverseUrl) {
        // The bind screen opens with entranceId 0, which finishes after the add and leaves the url unused.
        TaiQiTongDialog.showDialog(context, "绑定企业", "您的账户还没有绑定企业信息，请先绑定企业信息。");
    }

    public static void startHybridAndAccredit(Context context, String source, String appUrl) {
        PascHybrid.getInstance().start(context, appUrl);
        // The page is started before the request, so it opens even if the key lookup fails; a null
        // or empty source is replaced by a fixed label.
        fetchAppKeyAndAccredit(StringUtils2.isEmpty(source) ? "未知" : source, appUrl);
    }
    public static void fetchAppKeyAndAccredit(String source, String appUrl) {
        // Asks the server for the app issue info of appUrl; the result only feeds the analytics
        // report below, and nothing is returned to the caller.
        ApkInfoRequestFactory
                .create("jmopennzjk", "hqyymy")
                .addParam("appUrl", appUrl)
                .addParam("udid", "000000000000000")
                .request(new ResponseCallback<String>() {
                    @Override
                    public void onFailure(int errcode, String errMsg) {
                        // Failures are only logged, and no report is sent.
                        JLog.d("hqyymy", "onFail, errorCode=" + errcode + ", errMsg=" + errMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        JLog.d("hqyymy", "onSuccess");
                        try {
                            JSONObject json = new JSONObject(result);
                            JSONObject dataObj = json.optJSONObject("data");
                            JSONObject appIssueInfoObj = dataObj.optJSONObject("appIssueInfo");
                            // The value is read from data.appIssueInfo.keyValue and defaults to
                            // ""; if data or appIssueInfo is absent, the null dereference lands in
                            // the catch and no report is sent.
                            String keyValue = appIssueInfoObj.optString("keyValue", "");
                            JLog.d("hqyymy", "keyValue received");
                            // AuthState token and code are read when the response arrives, not
                            // when the request was made.
                            AnalyticsHelper.INSTANCE.reportPageView(
                                    appUrl,
                                    keyValue,
                                    source,
                                    AuthState.authToken,
                                    AuthState.authCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * granted is unboxed, so a null result throws instead of showing the toast.
     */
    public static void onScanPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            BaseJumper.jumpARouter("/scancode/scan");
        } else {
            ToastUtils2.showToast("未开启相机和存储权限");
        }
    }

    public static void openNearbyAedMap() {
        Bundle bundle = new Bundle();
        bundle.putString("searchTypeByTxt", "AED网点");
        BaseJumper.jumpBundleARouter("/nearby1/map/main1", bundle);
    }

    public static void openFeedback() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/feedback/feedback/main", bundle);
    }
}
