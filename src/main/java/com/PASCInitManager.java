/*
 * Sets up the app's shared SDKs at startup and the hybrid web layer that lets H5 pages call native
 * features. init2 is the entry point: it stores the Application in a static field and then runs
 * each init step in a fixed order, because later steps read hosts and flags that HiddenDoorManager
 * and AppProxy set up earlier. Hybrid and X5 setup is handed to an RxJava IO thread, so the
 * behavior table, web callbacks and open-platform provider are registered only some time after
 * init2 returns. The hybrid callbacks share the static currentTitle and webViewReady with
 * onWebError, and analytics reads them. Activity results and other native outcomes reach the
 * current page by calling its primaryToH5 JavaScript function on the web view's thread.
 */
package com;

import com.garneren.lib.authnet.NetConfig;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.config.AppConfig;

import com.eldero.android.jszwfw.utilslibrary.JLog;
import com.garneren.business.ecardbag.EcardManagerImpl;
import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.business.user.PascUserManagerImpl;
import com.garneren.businessecard.EsscCardManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.ecardbag.out.PascEcardConfig;
import com.garneren.lib.ecardbag.out.PascEcardManager;
import com.garneren.lib.gaode.location.GaoDeLocationFactory;
import com.garneren.lib.hiddendoor.utils.HiddenDoorManager;
import com.garneren.lib.hybrid.HybridInitConfig;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.callback.ActivityResultCallback;
import com.garneren.lib.hybrid.callback.HybridInitCallback;
import com.garneren.lib.hybrid.callback.InjectJsCallback;
import com.garneren.lib.hybrid.callback.OldLogicCallback;
import com.garneren.lib.hybrid.eh.HybridEH;
import com.garneren.lib.hybrid.eh.behavior.CallPhoneBehavior;
import com.garneren.lib.hybrid.eh.behavior.ChooseImageBehavior;
import com.garneren.lib.hybrid.eh.behavior.GetUserInfoBehavior;
import com.garneren.lib.hybrid.eh.behavior.GetVideoBehavior;
import com.garneren.lib.hybrid.eh.behavior.MapRouteBehavior;
import com.garneren.lib.hybrid.eh.behavior.PlayVideoBehavior;
import com.garneren.lib.hybrid.eh.behavior.PreviewPhotoBehavior;
import com.pingan.smt.behavior.ShareBehavior;
import com.garneren.lib.hybrid.eh.router.HybridBehaviorService;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.garneren.lib.hybrid.widget.WebCommonTitleView;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.LocationException;
import com.garneren.lib.lbs.location.PascLocationListener;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.log.LogConfiguration;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.log.printer.Printer;
import com.garneren.lib.log.printer.file.FilePrinter;
import com.garneren.lib.log.printer.file.naming.DateFileNameGenerator;
import com.garneren.lib.log.utils.SDCardUtils;
import com.garneren.lib.net.NetManager;
import com.garneren.lib.net.download.DownLoadManager;
import com.garneren.lib.openplatform.CertificationCallback;
import com.garneren.lib.openplatform.IBizCallback;
import com.garneren.lib.openplatform.InitJSSDKBehavior;
import com.garneren.lib.openplatform.OpenPlatformProvider;
import com.garneren.lib.openplatform.PascOpenPlatform;
import com.garneren.lib.share.ShareManager;
import com.garneren.lib.share.config.AppSecretConfig;
import com.pingan.smt.behavior.OpenContactBehavior;
import com.garneren.lib.smtbrowser.behavior.SmsBehavior;
import com.garneren.lib.storage.fileDiskCache.FileCacheUtils;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.model.PascUserModel;
import com.garneren.taizhoulib.R;
import com.pingan.smt.behavior.CloseBLEConnectionBehavior;
import com.pingan.smt.behavior.CloseBluetoothAdapterBehavior;
import com.pingan.smt.behavior.CreateBLEConnectionBehavior;
import com.pingan.smt.behavior.CustomerWebCallbackBehavior;
import com.pingan.smt.behavior.FeedBackBehavior;
import com.pingan.smt.behavior.GetBLEDeviceCharacteristicsBehavior;
import com.pingan.smt.behavior.GetBLESupportedServicesBehavior;
import com.pingan.smt.behavior.GetGPSInfoBehavior;
import com.pingan.smt.behavior.GetLocationBehavior;
import com.pingan.smt.behavior.GetStepCountsBehavior;
import com.pingan.smt.behavior.MapOpenBehavior;
import com.pingan.smt.behavior.NativeRouteBehavior;
import com.pingan.smt.behavior.NewsSaveImageBehavior;
import com.pingan.smt.behavior.NotifyBLECharacteristicValueChangeBehavior;
import com.pingan.smt.behavior.OpenAddressBehavior;
import com.pingan.smt.behavior.OpenBluetoothAdapterBehavior;
import com.pingan.smt.behavior.OpenPermissionSettingBehavior;
import com.pingan.smt.behavior.PascPayBehavior;
import com.pingan.smt.behavior.PermissionBehavior;
import com.pingan.smt.behavior.QrCodeScanBehavior;
import com.pingan.smt.behavior.RecorderBehavior;
import com.pingan.smt.behavior.StartBluetoothDevicesDiscoveryBehavior;
import com.pingan.smt.behavior.StopBluetoothDevicesDiscoveryBehavior;
import com.pingan.smt.behavior.TTSBehavior;
import com.pingan.smt.behavior.UserAddressAuthImplBehavior;
import com.pingan.smt.behavior.UserAuthBehavior;
import com.pingan.smt.behavior.UserCompanyAuthBehavior;
import com.pingan.smt.behavior.WebStatsEventBehavior;
import com.pingan.smt.behavior.WriteBLECharacteristicValueBehavior;
import com.pingan.smt.service.ServiceInit;
import com.pingan.smt.servicepool.ServicePoolManager;
import com.pingan.smt.util.ConvertUtil;
import com.pingan.smt.util.HeaderUtil;
import com.pingan.smt.util.WebUtils;
import com.tencent.smtt.sdk.QbSdk;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import appinfo.AppBuildConfig;
import app.util.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.util2.AnalyticsHelper;

import qs.sdk.SdkInitHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the startup routine plus callbacks that the web layer and the open platform call later.
 * All page-tracking state and the Application reference are static, so every instance and every
 * web view share one copy.
 */
public class PASCInitManager {
    /**
     * Created with the class, since callers such as LaunchActivity read this field directly rather
     * than through getInstance.
     */
    public static volatile PASCInitManager instance = new PASCInitManager();
    /**
     * Log tag used by injectJs, the activity-result JavaScript bridge and clearUserStatusAndCache.
     */
    public final String userInitTag = "PASCUInit";
    /**
     * Relative directory that initLogger passes to SDCardUtils.getAppDir to build the folder for
     * log files.
     */
    public final String logDirPath = "Smart/log";
    public final String logAppTag = "smt";
    /**
     * Static and not final, so a caller can change it before initLogger runs; PascLog.init
     * receives this value, while the log format tag comes from logAppTag.
     */
    public static String logTag = "smt";

    /**
     * The constructor is public, so more instances than the singleton can exist; they still share
     * every static field below.
     */
    public PASCInitManager() {

    }

    /**
     * Set as PascHybrid's get-web-view callback; it only writes a debug log and keeps no reference
     * to the web view.
     */
    public static void onGetWebView(WebView webview) {
        JLog.d("webView", "getWebViewCallback");
    }

    /**
     * Runs when a hybrid web activity is destroyed and flushes analytics events still queued, so
     * events recorded during the page are sent before it goes away.
     */
    public static void onWebActivityDestroy() {
        JLog.d("webView", "webActivityDestroyCallback");
        AnalyticsHelper.INSTANCE.sendPending();
    }


    /**
     * 初始化Hybrid 和 X5
     */
    private void initHybridAndX5(Application application, ObservableEmitter<Object> emitter) throws Exception {
        // Runs before initX5Environment so the X5 SDK starts up with this setting already applied.
        QbSdk.disableSensitiveApi();

        /**
         * 初始化X5webview
         */
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });

        /**
         * 初始化Hybrid
         */
        HybridBehaviorService behaviorService = HybridBehaviorService.getInstance();
        HybridInitConfig hybridInitConfig = new HybridInitConfig();
        // Turns off the hybrid library's own logging; the callbacks below log through JLog and Log
        // instead.
        hybridInitConfig.setLogEnable(false);
        PascHybrid.getInstance().init(
                hybridInitConfig
                        .addCustomerBehavior("PASC.app.getUserInfo", behaviorService.GetUserInfoBehaviorObject())
                        .addCustomerBehavior("PASC.app.share", new ShareBehavior())
                        .addCustomerBehavior("PASC.app.callPhone", behaviorService.CallPhoneBehaviorObject())
                        .addCustomerBehavior("PASC.app.previewImages", behaviorService.PreviewPhotoBehaviorObject())
                        .addCustomerBehavior("PASC.app.browseFile", behaviorService.BrowseFileBehaviorObject())
                        .addCustomerBehavior("PASC.app.initJSSDK", new InitJSSDKBehavior())
                        .addCustomerBehavior("PASC.app.getGpsInfo", new GetGPSInfoBehavior())
                        .addCustomerBehavior("PASC.app.userAuth", new UserAuthBehavior())
                        .addCustomerBehavior("PASC.app.chooseVideo", new GetVideoBehavior())
                        .addCustomerBehavior("PASC.app.playVideo", new PlayVideoBehavior())
                        .addCustomerBehavior("PASC.app.openQRCode", new QrCodeScanBehavior())
                        .addCustomerBehavior("PASC.app.chooseImage", new ChooseImageBehavior())
                        .addCustomerBehavior("PASC.app.mapNavigation", new GetLocationBehavior())
                        .addCustomerBehavior("PASC.app.openFeedback", new FeedBackBehavior())
                        .addCustomerBehavior("PASC.app.openLocation", new MapOpenBehavior())
                        .addCustomerBehavior("PASC.app.selectContact", new OpenContactBehavior())
                        .addCustomerBehavior("PASC.app.previewImages", new PreviewPhotoBehavior())
                        .addCustomerBehavior("PASC.app.webCallback", new CustomerWebCallbackBehavior())
                        .addCustomerBehavior("PASC.app.nativeRoute", new NativeRouteBehavior())
                        .addCustomerBehavior("PASC.app.userAddressAuth", new UserAddressAuthImplBehavior())
                        .addCustomerBehavior("PASC.app.userEnterpriseAuth", new UserCompanyAuthBehavior())
                        .addCustomerBehavior("PASC.app.OpenAddress", new OpenAddressBehavior())
                        .addCustomerBehavior("PASC.app.openSetting", new OpenPermissionSettingBehavior())
                        .addCustomerBehavior("PASC.app.Navigation", new MapRouteBehavior())
                        .addCustomerBehavior("PASC.app.recorderManager", new RecorderBehavior(), "录音")
                        .addCustomerBehavior("PASC.app.webStatsEvent", new WebStatsEventBehavior(), "统计")
                        .addCustomerBehavior("PASC.app.TTSManager", new TTSBehavior(), "播报")
                        .addCustomerBehavior("PASC.app.permission", new PermissionBehavior(), "权限")
                        .addCustomerBehavior("PASC.app.openBluetoothAdapter", new OpenBluetoothAdapterBehavior(), "初始化蓝牙模块")
                        .addCustomerBehavior("PASC.app.startBluetoothDevicesDiscovery",
                                new StartBluetoothDevicesDiscoveryBehavior(), "开始搜索蓝牙外设")
                        .addCustomerBehavior("PASC.app.stopBluetoothDevicesDiscovery",
                                new StopBluetoothDevicesDiscoveryBehavior(), "停止搜索附近的蓝牙外设")
                        .addCustomerBehavior("PASC.app.createBLEConnection",
                                new CreateBLEConnectionBehavior(), "连接低功耗蓝牙设备")
                        .addCustomerBehavior("PASC.app.closeBluetoothAdapter",
                                new CloseBluetoothAdapterBehavior(), "关闭蓝牙模块")
                        .addCustomerBehavior("PASC.app.getBLEDeviceServices",
                                new GetBLESupportedServicesBehavior(), "获取蓝牙外设的所有服务")
                        .addCustomerBehavior("PASC.app.getBLEDeviceCharacteristics",
                                new GetBLEDeviceCharacteristicsBehavior(), "获取蓝牙外设某个服务中的所有特征值")
                        .addCustomerBehavior("PASC.app.notifyBLECharacteristicValueChange",
                                new NotifyBLECharacteristicValueChangeBehavior(), "启动低功耗蓝牙设备特征值变化时的notify功能，订阅特征值")
                        .addCustomerBehavior("PASC.app.writeBLECharacteristicValue",
                                new WriteBLECharacteristicValueBehavior(), "向低功耗蓝牙设备的特征值中写入数据")
                        .addCustomerBehavior("PASC.app.closeBLEConnection",
                                new CloseBLEConnectionBehavior(), "断开与低功耗蓝牙的连接")
                        .addCustomerBehavior("PASC.app.newsSaveImage",
                                new NewsSaveImageBehavior(), "保存图片")
                        .addCustomerBehavior("PASC.app.getStepCount",
                                new GetStepCountsBehavior(), "获取健康步数")
        .setHybridInitCallback(new HybridInitCallback() {
            // Web-layer images are loaded through the app's shared PascImageLoader, which
            // initImageLoader configures in init2.
            @Override
            public void loadImage(ImageView imageView, String imageUrl) {
                JLog.d("webView", "setWebSettings.loadImage=" + imageUrl);
                PascImageLoader.getInstance().loadImageUrl(imageUrl, imageView);
            }

            // Stores the title the web view has when it is created and arms webViewReady, so that
            // the next progress event reports one page view under this title.
            @Override
            public void onWebViewCreate(WebView webview) {
                if (webview != null) {
                    currentTitle = webview.getTitle();
                }
                webViewReady = true;
                JLog.d("webView", "onWebViewCreate");
            }

            @Override
            public void onWebViewPageFinished(WebView webview, String url) {
                JLog.d("webView", "onWebViewPageFinished=" + url);
                // Each finished page load passes the logged-in user id to analytics; when
                // getUserId returns null the previous id is kept.
                String userId = AppProxy.getInstance().getUserManager().getUserId();
                if (userId != null) {
                    AnalyticsHelper.INSTANCE.setUserId(userId);
                }
            }

            // Reports at most one analytics event per creation: webViewReady is cleared after the
            // first progress event, and only onWebViewCreate or setWebViewReady sets it again.
            // Because the field starts out true, a progress event before any creation also reports
            // once, under the title "未知".
            @Override
            public void onWebViewProgressChanged(WebView webview, int progress) {
                JLog.d("webView", "onWebViewProgressChanged=" + ", title=" + webview.getTitle()
                        + ", url=" + webview.getUrl() + ", currentTitle=" + currentTitle);
                if (webViewReady) {
                    // The title sent is the one captured at creation, not the web view's current
                    // title, which is only logged.
                    String webViewTitle = currentTitle;
                    AnalyticsHelper.INSTANCE.reportEvent(webViewTitle, webview.getUrl());
                }
                webViewReady = false;
            }

            // Adds an app marker to the web view's existing user agent so that servers and page
            // scripts can tell they are running inside this app's hybrid shell.
            @Override
            public void setWebSettings(WebSettings webSettings) {
                JLog.d("webView", "setWebSettings.priUa=" + webSettings.getUserAgentString());

                // For example, a base agent "UA" becomes
                // "UA/jmapptzt/openweb=hybridised/CitySMT_Android,VERSION:1.0.0"; the version part
                // is a fixed string, not AppConfig's version name.
                String userAgent = webSettings.getUserAgentString()
                        + "/jmapptzt/openweb=hybridised/CitySMT_Android,VERSION:" + "1.0.0";
                webSettings.setUserAgentString(userAgent);
                webSettings.getUserAgentString();
            }

            /**
             * 主题颜色
             */
            @Override
            public String themeColorString() {
                // Theme colour for the hybrid web screens, given as a hex colour string.
                return "#333333";
            }

            @Override
            public int titleCloseButton() {
                JLog.d("webView", "titleCloseButton");
                return 2;
            }
        }).setWebErrorListener((errorCode, description, failingUrl) -> {
            onWebError(errorCode, description, failingUrl);
        }).setOldLogicCallback(new OldLogicCallback() {
            @Override
            public void oldActivityResultCallback(WebView webView, int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void oldCollection(WebCommonTitleView titleView) {


            }

            // Returns true when it has handled the URL itself and false to let the web view load
            // it normally. Only URLs that start with "jktzapp" are taken over.
            @Override
            public boolean oldInterceptCallback(WebView webview, String requestUrl) {
                boolean isHealthAppInstalled = WebUtils.checkAppInstalled(webview.getContext(), "com.zdww.health.taizhou");
                // compareVersion is given the version read by WebUtils.getVersion and "2.2.9"; the
                // deep link opens only when the result is 0 or more and the package is installed.
                int versionCompare = WebUtils.compareVersion(WebUtils.getVersion(webview.getContext()), "2.2.9");
                // A matching URL either opens the installed app through ACTION_VIEW or opens the
                // store page for that package, so the web view never loads a jktzapp URL itself.
                if (requestUrl.startsWith("jktzapp")) {
                    if (isHealthAppInstalled && versionCompare >= 0) {
                        Uri uri = Uri.parse(requestUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the Application context rather than from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.getApplicationContext().startActivity(intent);
                        // Returning true tells the web view the URL was handled. The store
                        // fallback below returns true as well, so the web view does not go on
                        // with the jktzapp URL.
                        return true;
                    }
                    //打开应用商店下载应用操作
                    Uri uri = Uri.parse("market://details?id=com.zdww.health.taizhou");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.getApplicationContext().startActivity(intent);
                    return true;
                }
                return false;

            }

            @Override
            public void oldNativeClose(PascWebviewActivity currentActivity) {

            }

            @Override
            public void onInterceptPageStarted(WebView webView, String url) {

            }

            @Override
            public void oldInterfaceCallback(WebCommonTitleView titleView, WebView webView) {

            }
        }).setInjectJsCallback(new InjectJsCallback() {
            // Reads webBackOverride.js from the app assets on every injection and runs it in the
            // page. If reading fails, jsStr is still "" and an empty script is evaluated.
            @Override
            public void injectJs(WebView webView) {
                String jsStr = "";

                try {
                    InputStream input = application.getAssets().open("webBackOverride.js");
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // Copies the asset in 1024-byte chunks until read returns 0 or -1; only then
                    // is the buffer turned into a string with the platform default charset.
                    while (true) {
                        int len = input.read(buffer);
                        if (len > 0) {
                            output.write(buffer, 0, len);
                        } else {
                            jsStr = output.toString();
                            Log.d(userInitTag, "jsStr1=" + jsStr);
                            break;
                        }
                    }
                    input.close();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(userInitTag, "IOException=" + e);
                }
                webView.evaluateJavascript(jsStr
                        , new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // The script's return value is only logged; nothing depends on it.
                                Log.d(userInitTag, "value=" + value);
                            }
                        });
            }
        }));
        // These two callbacks go to the static helpers above, so web view and destroy events are
        // handled the same way no matter which instance registered them.
        PascHybrid.getInstance().setGetWebViewCallback(webView -> onGetWebView(webView));
        PascHybrid.getInstance().setWebActivityDestroyCallback(() -> onWebActivityDestroy());
        // Forwards results from native screens to the current page. Three request codes, 100, 300
        // and 400, are handled, each only together with result code 200, and all of them call the
        // page's primaryToH5 function with one string argument.
        PascHybrid.getInstance().setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void activityResult(int requestCode, int resultCode, Intent data) {
               WebView webView = PascHybrid.getInstance().getWebView();
               // With no current web view there is no page to notify, so the result is dropped.
               if (webView == null) {
                   return;
               }
                // Example: with requestCode 100, resultCode 200 and the extra password a'b, the
                // script becomes javascript:primaryToH5('a\'b'). Escaping keeps the quote from
                // ending the JS string literal early.
                if (requestCode == 100 && resultCode == 200) {
                    String password = data.getStringExtra("password");
                    String callbackName = "primaryToH5";
                    runJavascriptOnView(PASCInitManager.this, webView, new StringBuilder("javascript:").append(callbackName).append("('").append(escapeJsString(password)).append("')").toString());
                }

                if (requestCode == 300 && resultCode == 200) {
                    String result = data.getStringExtra("result");
                    String callbackName = "primaryToH5";
                    runJavascriptOnView(PASCInitManager.this, webView, new StringBuilder("javascript:").append(callbackName).append("('").append(escapeJsString(result)).append("')").toString());
                    PascLog.e("tag", result);
                }
                if (requestCode == 400 && resultCode == 200) {
                    String result = data.getStringExtra("result");
                    String callbackName = "primaryToH5";
                    runJavascriptOnView(PASCInitManager.this, webView, new StringBuilder("javascript:").append(callbackName).append("('").append(escapeJsString(result)).append("')").toString());
                    PascLog.e("tag", result);
                }
            }
        });
        /*******************************************************开放平台*********************************************************/
        PascOpenPlatform.getInstance().init(new OpenPlatformProvider() {
            @Override
            public void getCertification(Context context, CertificationCallback callback) {
                // An already certified user is reported as certified at once, with no dialog.
                if (AppProxy.getInstance().getUserManager().isCertified()) {
                    callback.certification(true);
                } else {
                    // A dialog needs a FragmentActivity; any other context is reported as
                    // uncertified straight away.
                    if (context instanceof FragmentActivity) {
                        final ConfirmDialogFragment dialogFragment =
                                new ConfirmDialogFragment.Builder()

                                        .setDesc("该功能需要先完成个人实名认证")
                                        .setCloseText("取消")
                                        .setConfirmText("去实名")
                                        //是否点击空白处隐藏弹框
                                        .setCancelable(true)
                                        //设置点击监听
                                        .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                                            @Override
                                            public void onConfirm(ConfirmDialogFragment dialog) {
                                                dialog.dismiss();
                                                // The certification flow is started only after the
                                                // dialog is dismissed; cancel and failure both
                                                // report false, and only success reports true.
                                                PascUserManager.getInstance().toCertification(1, new PascUserCertListener() {
                                                    @Override
                                                    public void onCertificationCancled() {
                                                        callback.certification(false);
                                                    }

                                                    @Override
                                                    public void onCertificationFailed() {
                                                        callback.certification(false);
                                                    }

                                                    @Override
                                                    public void onCertificationSuccess() {
                                                        callback.certification(true);
                                                    }
                                                });
                                            }
                                        })
                                        //设置点击监听
                                        .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                                            @Override
                                            public void onClose(ConfirmDialogFragment dialog) {
                                                // Choosing the close button counts as declining
                                                // certification, so the caller is told false.
                                                dialog.dismiss();
                                                callback.certification(false);
                                            }
                                        })
                                        .build();
                        // new Handler() binds to the calling thread's Looper, so this method must
                        // run on a thread that has one, such as the main thread. The dialog is
                        // shown 400 ms later rather than at once.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogFragment.show((FragmentActivity) context);
                            }
                        }, 400);

                    } else {
                        callback.certification(false);
                    }
                }
            }

            @Override
            public void getUserToken(IBizCallback callback) {
                // A logged-in user gets the current token straight away; otherwise the login
                // screen opens and the callback waits for its outcome.
                if (PascUserManager.getInstance().isLogin()) {
                    callback.onLoginSuccess(
                            AppProxy.getInstance().getUserManager().getToken()
                    );
                } else {
                    PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                        @Override
                        public void onLoginCancled() {
                            // A cancelled or failed login still calls onLoginSuccess, but with
                            // null, so callers must treat a null token as "not logged in".
                            callback.onLoginSuccess(null);
                        }

                        @Override
                        public void onLoginFailed() {
                            callback.onLoginSuccess(null);
                        }

                        @Override
                        public void onLoginSuccess() {
                            // The token is read only after login succeeds, so it belongs to the
                            // session that was just created.
                            callback.onLoginSuccess(
                                    AppProxy.getInstance().getUserManager().getToken()
                            );
                        }
                    });
                }
            }

            @Override
            public String getOpenPlatformBaseUrl() {
                return "https://gateway.portal.example/api/opening";
            }

            @Override
            public int getAppIcon() {
                return R.mipmap.ic_launcher_tz;
            }

            @Override
            public void openPlatformBehavior(PascWebView webView, List<String> behaviorList) {
                if (behaviorList != null) {
                    for (int i = 0; i < behaviorList.size(); i++) {
                        String behaviorName = behaviorList.get(i);
                        // Each case creates a new behavior object, so separate web views never
                        // share handler instances.
                        switch (behaviorName) {
                            case "PASC.app.GPS":
                                webView.registerBehavior("PASC.app.GPS", new GetGPSInfoBehavior());
                                break;
                            case "PASC.app.ChooseImage":
                                webView.registerBehavior("PASC.app.ChooseImage", new ChooseImageBehavior());
                                break;
                            case "PASC.app.ChooseVideo":
                                webView.registerBehavior("PASC.app.ChooseVideo", new GetVideoBehavior());
                                break;
                            case "PASC.app.previewImages":
                                webView.registerBehavior("PASC.app.previewImages", new PreviewPhotoBehavior());
                                break;
                            case "PASC.app.getStepCount":
                                webView.registerBehavior("PASC.app.getStepCount", new GetStepCountsBehavior());
                                break;
                            case "PASC.app.mapNavigation":
                                webView.registerBehavior("PASC.app.mapNavigation", new GetLocationBehavior());
                                break;
                            case "PASC.app.OpenLocation":
                                webView.registerBehavior("PASC.app.OpenLocation", new MapOpenBehavior());
                                break;
                            case "PASC.app.QRCode":
                                webView.registerBehavior("PASC.app.QRCode", new QrCodeScanBehavior());
                                break;
                            case "PASC.app.Pay":
                                webView.registerBehavior("PASC.app.Pay", new PascPayBehavior());
                                break;
                            case "PASC.app.SMS":
                                webView.registerBehavior("PASC.app.SMS", new SmsBehavior());
                                break;
                            case "PASC.app.Contact":
                                webView.registerBehavior("PASC.app.Contact", new OpenContactBehavior());
                                break;
                            case "PASC.app.PhoneCall":
                                webView.registerBehavior("PASC.app.PhoneCall", new CallPhoneBehavior());
                                break;
                            case "PASC.app.Router":
                                webView.registerBehavior("PASC.app.Router", new NativeRouteBehavior());
                                break;
                            case "PASC.app.UserInfo":
                                webView.registerBehavior("PASC.app.UserInfo", new GetUserInfoBehavior());
                                break;
                            case "PASC.app.Navigation":
                                webView.registerBehavior("PASC.app.Navigation", new GetLocationBehavior());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onOpenPlatformError(final int errorCode, String errorMsg) {
                JLog.d("dev", "onOpenPlatformError：" + errorCode + " , " + errorMsg);
                BaseEvent event = new BaseEvent("user_login_status");
                event.put("status", "user_login_status_out_value");
                EventBus.getDefault().post(event);
            }

            @Override
            public int getStyleColor() {
                return com.garneren.business.bike.R.color.theme_color;
            }

            @Override
            public int getBackIconColor() {
                return 0;
            }
        });
        /*******************************************************开放平台*********************************************************/
    }

    /**
     * Static entry point that lets anonymous callbacks run JavaScript through a given instance's
     * evaluateJavascript, which moves the call onto the web view's thread.
     */
    public static void runJavascriptOnView(PASCInitManager pascInitManager, WebView view, String script) {
        pascInitManager.evaluateJavascript(view, script);
    }

    /**
     * 转义字符串，使其可安全放入单引号包裹的 JS 字符串中
     */
    private static String escapeJsString(String value) {
        // Escapes the backslash first so that the backslashes added for quotes and line breaks are
        // not escaped a second time. For example, it's (newline) becomes it\'s\n. The value must
        // not be null, since replace is called on it directly.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Title of the most recent created web view, shared by all web views; it is written in
     * onWebViewCreate and read for analytics and onWebError.
     */
    public static String currentTitle = "未知";
    /**
     * True while the next progress event should be reported to analytics; see
     * onWebViewProgressChanged for how it is set and cleared.
     */
    public static boolean webViewReady = true;

    /**
     * The field is static and starts out from AppContextHolder when the class loads. init
     * replaces it with the Application it is given, and every instance shares it.
     */
    public static Application application = (Application) AppContextHolder.INSTANCE.getApp();

    public static String getCurrentTitle() {
        return currentTitle;
    }

    public static boolean isWebViewReady() {
        return webViewReady;
    }

    /**
     * These setters let other code reset the shared page-tracking state, for example re-arming
     * webViewReady so the next progress event is reported again.
     */
    public static void setCurrentTitle(final String currentTitle) {
        PASCInitManager.currentTitle = currentTitle;
    }

    public static void setWebViewReady(final boolean webViewReady) {
        PASCInitManager.webViewReady = webViewReady;
    }

    /**
     * The second null check inside the lock stops two racing threads from each building one.
     */
    public static PASCInitManager getInstance() {
        // The field is already set when the class loads, so this branch only runs if some code has
        // set the public instance field back to null.
        if (instance == null) {
            synchronized (PASCInitManager.class) {
                if (instance == null) {
                    instance = new PASCInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the failure and reports it to analytics along with the current shared page title, so
     * errors can be linked to the page that was being tracked.
     */
    public static void onWebError(final int errorCode, final String description, final String failingUrl) {
        JLog.d("webView", "onWebError>s=" + description + ", failUrl=" + failingUrl + ", i=" + errorCode);
        AnalyticsHelper.INSTANCE.reportLoadError(errorCode, description, failingUrl, currentTitle);
    }

    @SuppressLint("CheckResult")
    public void requestLocationPermission(Activity activity) {
        // Asks for both coarse and fine location; the returned subscription is not kept, which is
        // why the CheckResult lint warning is suppressed.
        PermissionUtils.request(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            PascLog.d("BaseMainPageFragment", "当前应用有定位权限");
                            // Once permission is granted, one location request is started with key
                            // 0 and stopped in both callbacks. This gets a single fix, and the
                            // result is only logged.
                            LbsManager.getInstance().doLocation(0, new PascLocationListener() {
                                @Override
                                public void onLocationFailure(LocationException e) {
                                    PascLog.d("BaseMainPageFragment", "定位失败");
                                    LbsManager.getInstance().stopLocation(0, this);
                                }

                                @Override
                                public void onLocationSuccess(PascLocationData pascLocationData) {
                                    PascLog.d("BaseMainPageFragment", "定位成功");
                                    LbsManager.getInstance().stopLocation(0, this);
                                }
                            });
                        } else {
                            PascLog.d("BaseMainPageFragment", "当前应用无定位权限");
                        }
                    }
                });
    }


    /**
     * Clears the nearby-lift cache entries and logs the user out. Any exception is logged and
     * swallowed, so a caller cannot tell whether the logout succeeded.
     */
    public void clearUserStatusAndCache() {
        try {
            //清除缓存
            FileCacheUtils.put("NearByLiftData", "");
            // The time entry gets the current millisecond timestamp rather than an empty value.
            FileCacheUtils.put("NearByLiftDataTime", "" + System.currentTimeMillis());

            PascUserModel pascUserModel = new PascUserModel();
            pascUserModel.loginout();
        } catch (Exception e) {
            e.printStackTrace();
            JLog.d(userInitTag, "clearUserStatusAndCache.e=" + e.toString());
        }
    }

    /**
     * Posts the script to the view's message queue, so it runs on the UI thread even when called
     * from another thread, such as the activity-result path. The result callback is empty.
     */
    public final void evaluateJavascript(WebView view, String js) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    public void init2(Context context) {
        // The local variable hides the static field; the next line copies it into the static field
        // through this, and every instance sees the change.
        Application application = (Application) context.getApplicationContext();
        this.application = application;
        // Must come after the static application field is set, because initHiddenDoor reads it;
        // initLogger then reads the log switches that HiddenDoorManager holds.
        initHiddenDoor();
        initLogger(application);
        // The API and H5 hosts are taken from HiddenDoorManager here, and initNetwork reads the
        // same API host later, so both use the environment that initHiddenDoor set up.
        AppProxy.getInstance().init(application, AppBuildConfig.isDebug())
                .setHost(HiddenDoorManager.getInstance().getApiHost())
                .setH5Host(HiddenDoorManager.getInstance().getH5Host())
                .setVersionName(AppConfig.INSTANCE.getVersionName());
        HybridEH.init(application);
        initNetwork(application);
        initQsSdk(application);
        initUserManager(application);
        // Returns right away: hybrid, X5 and open-platform registration finish on an IO thread, so
        // pages opened straight after init2 may not yet have the custom behaviors.
        initX5Async(application);
        // System.loadLibrary throws UnsatisfiedLinkError if the library cannot be found, which
        // stops init2 before the e-card, service, location, image and share steps.
        loadNativeLibrary(application);
        initEcardManager();
        initServices();
        initLocation();
        initImageLoader(application);
        initShare(application);
    }

    /**
     * 初始化ServicePool、User
     */
    public final void initUserManager(Application application) {
        /**
         * 服务池
         */
        ServicePoolManager.getInstance().init(application);
        /**
         * 业务组件初始化
         */
        PascUserManager.getInstance().init(application, new PascUserManagerImpl(), null);
    }

    public final void initEcardManager() {
        PascEcardConfig pascEcardConfig = new PascEcardConfig();
        // Sets up the e-card bag with EcardManagerImpl as the implementation and null as the
        // second argument.
        PascEcardManager.getInstance().init(new EcardManagerImpl(), null);
    }

    public final void loadNativeLibrary(Application application) {
        System.loadLibrary("nllvm1714382482054");
        // Runs after the native library has been loaded on the line before, so its native code is
        // in place when this init runs.
        EsscCardManager.init(application, true);
    }

    public final void initHiddenDoor() {
        HiddenDoorManager instance = HiddenDoorManager.getInstance();
        // Reads the static application field, so this step only works once that field holds an
        // Application, which init2 arranges.
        Context context = application.getApplicationContext();
        instance.init(context,"https://gateway.portal.example",
                "https://web.portal.example","api");
        // Default log switches: file printing off, Android logcat printing on, crash catching on
        // and network log reporting off.
        instance.setLogPrintFileDefault(false);
        instance.setLogPrintAndroidDefault(true);
        instance.setLogCatchCrashDefault(true);
        instance.setLogReportNetDefault(false);
        instance.saveValue("simulateWebSocket", true);
    }


    /**
     * 初始化x5浏览器
     */
    public final void initX5Async(Application application) {
        // The emitter is passed on but never signalled, so the stream never completes; Observable
        // is used only to run the work on the IO scheduler. subscribe() is given no error handler.
        Observable.create(emitter -> {
            initHybridAndX5(application, emitter);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 初始化图片加载配置
     */
    public final void initImageLoader(Context context) {
        // The colour resource passed here is the placeholder shown while an image loads.
        int placeHolderImage = R.color.C_EAF7FF;
        PascImageLoader.getInstance().init(context, 1, placeHolderImage);
    }


    public final void initLocation() {
        // Builds the location service on the static application field, so it depends on init2
        // having set that field first.
        GaoDeLocationFactory gaoDeLocationFactory = new GaoDeLocationFactory(application);
        LbsManager.getInstance().initLbs(gaoDeLocationFactory);
    }

    /**
     * 初始化分享
     */
    public final void initShare(Application context) {
        AppSecretConfig.Builder builder = new AppSecretConfig.Builder();
        AppSecretConfig appSecretConfig = builder
                .setQqAppId("YOUR_QQ_APP_ID")
                .setWechatAppId("YOUR_WECHAT_APP_ID")
                .build();
        ShareManager.getInstance()
                .init(context, appSecretConfig);
    }

    /**
     * 初始化网络层
     */
    public void initNetwork(Context context) {
        // The base URL is the HiddenDoorManager API host plus a trailing slash; for example, host
        // "H" gives "H/". Headers and debug mode follow the build's debug flag.
        NetConfig.Builder builder = new NetConfig.Builder(context)
                .baseUrl(HiddenDoorManager.getInstance().getApiHost() + "/")
                .headers(HeaderUtil.getHeaders(AppBuildConfig.isDebug(), null))
                .gson(ConvertUtil.getConvertGson())
                .isDebug(AppBuildConfig.isDebug());
        NetManager.init(builder.build());
        DownLoadManager
                .getDownInstance()
                .init(context, 3, 5, 0);
    }

    /**
     * 初始化log
     */
    public final void initLogger(Application context) {
        PascLog.openAndroidPrinter(HiddenDoorManager.getInstance().isOpenAndroidPrinter());
        PascLog.openFilePrinter(HiddenDoorManager.getInstance().isOpenFilePrinter());
        PascLog.openCatchCrash(HiddenDoorManager.getInstance().isOpenCatchCrash());
        PascLog.openReportLog(HiddenDoorManager.getInstance().isOpenReportNet());
        // Builds the log directory inside the app's storage from logDirPath; the file printer
        // writes there with file names made by DateFileNameGenerator.
        String logPath = SDCardUtils.getAppDir(context, logDirPath);
        String tag = logAppTag;
        FilePrinter printer = new FilePrinter
                .Builder(logPath)
                .fileNameGenerator(new DateFileNameGenerator())
                .fileSaveTime(3)
                .build();
        LogConfiguration loggerFormat = new LogConfiguration.Builder()
                .tag(tag)
                .threadInfoEnable()
                .stackTraceEnable(2)
                .borderEnable()
                .build();
        // Sets up PascLog with the static logTag, the format built above and one file printer;
        // whether the printers actually print depends on the HiddenDoorManager switches applied at
        // the top of this method.
        PascLog.init(context, logTag, loggerFormat, new Printer[]{printer});
    }


    public final void initServices() {
        // Delegates all service registration to ServiceInit; this runs after the user and e-card
        // managers have been set up in init2.
        ServiceInit.initService();
    }

    public final void initQsSdk(Application application) {
        // Sets up the SDK with the Application first and then applies the build's debug flag.
        SdkInitHelper.init(application);
        SdkInitHelper.setDebug(AppBuildConfig.isDebug());
    }

}
