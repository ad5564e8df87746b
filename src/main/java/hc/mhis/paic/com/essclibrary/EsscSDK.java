package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.annotation.Keep;

import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.OkHttpUtils;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.scancode.activity.ZXingLibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * 主ESSC 管理SDK单实例唯一入口
 */
@Keep
public class EsscSDK {
    /**
     * Holds the SDK object for the static getInstance; getInstance returns it unchanged whenever
     * it is non-null.
     */
    @Keep
    private static EsscSDK instance;//单例模式，确保SDK对象的唯一性

    //保存启动SDK的那个activity,保存当前调用esscsdk的那个activity堆栈，以便finish
    @Keep
    private static Map<String, Activity> destoryMap = new HashMap<>();  // 关闭Activity的方式

    //Application
    @Keep
    private Application application;

    //ESSC服务器请求的URL
    @Keep
    private static String sUrl; //服务器请求的URL
    /**
     * getInstance passes sUrl and sApplication to the constructor when instance is null. A null or
     * empty sUrl is replaced by the default host first.
     */
    @Keep
    private static Application sApplication;//Application

    //支付回调
    @Keep
    private PayCallBack mPayCallBack;

    //监听下载的回调
    @Keep
    private DownloadListener mDownloadListener;

    //ESSC主客户端自定义配置颜色
    @Keep
    private String mTitleColor = "#666F78"; //自定义标题颜色
    /**
     * Colour strings are later parsed with Color.parseColor, so they must be "#RRGGBB" or
     * "#AARRGGBB". "#ffffffff" is opaque white.
     */
    @Keep
    private String mTextColor = "#ffffffff"; //自定义文字颜色
    /**
     * Null by default. The scan page skips tinting the back icon while this is empty.
     */
    @Keep
    private String mBackIconColor; //自定义返回按钮颜色
    /**
     * ESSCBaseActivity reads this through getStateLight: true clears all system UI flags, false
     * requests dark status-bar icons.
     */
    @Keep
    private boolean isStateLigth = true;//是否是白色的状态栏 true是  false 不是

    /**
     * 初始化参数
     *
     * @param application
     * @param url
     */
    private EsscSDK(Application application, String url) {
        // Setup order: HTTP client, then Biap with the server URL, then scan display options, then
        // the native face libraries.
        this.application = application;
        //初始化OkhttpUtils
        OkHttpUtils.init();
        //初始化Biap
        Biap.getInstance().setConfig(url);
        //初始化扫码
        ZXingLibrary.initDisplayOpinion(application);

        // loadLibrary throws UnsatisfiedLinkError if either library is missing from the APK, so
        // construction fails rather than returning a half-initialised SDK.
        System.loadLibrary("face_detect");
        System.loadLibrary("face_nllvm");
    }

    /**
     * 添加当前Activity到HashMap中，以便退出时方便统一管理调用
     *
     * @param activity
     * @param flag
     */
    public static void addDestoryActivity(AppCompatActivity activity, String flag) {
        // A repeated flag replaces the earlier activity. ESSCScanCodeActivity registers itself
        // under "scan".
        destoryMap.put(flag, activity);
    }

    /**
     * 获取EsscSDK实例，非线程安全；实例为空时以缓存的Application和URL新建一个返回
     *
     * @return EsscSDK instance
     */
    public static EsscSDK getInstance() {
        // Not synchronized. Concurrent first calls can each build their own instance.
        if (instance != null) return instance;
        System.out.println("instance为null!重新初始化EsscSDK, application:" + sApplication);
        // An empty or null URL falls back to the default public host below.
        if (TextUtils.isEmpty(sUrl)) {
            sUrl = "https://ssc.mohrss.gov.cn";
        }
        instance = new EsscSDK(sApplication, sUrl);
        return instance;
    }


    /**
     * 初始化唯一入口
     *
     * @param context
     * @param preUrl
     */
    @Keep
    public static synchronized native void init(Application context, String preUrl);

    /**
     * 启动人脸识别
     *
     * @param activity
     * @param babyBornReq      请求报文
     * @param pingAnFaceLitener 回调函数
     */
    @Keep
    public native void startPaFace(Activity activity, final String babyBornReq, final PingAnFaceLitener pingAnFaceLitener);

    /**
     * 开启扫描Activity
     *
     * @param context
     */
    @Keep
    public native void startScanCode(Activity context);

    /**
     * 结束SDK
     */
    @Keep
    public native void closeSDK();

    /**
     * 申请权限
     *
     * @param activity
     * @param premissions
     */
    @Keep
    private native void requestScanPer(final Activity activity, String[]... premissions);

    /**
     * 申请权限
     *
     * @param activity
     * @param premissions
     */
    @Keep
    private native void requestPer(final Activity activity, final String babyBornReq, final PingAnFaceLitener imgprotlist, String[]... premissions);

    /**
     * 设置支付回调
     *
     * @param callBack
     */
    @Keep
    public native void setmPayCallBack(PayCallBack callBack);


    /**
     * 设置自定义标题栏文字颜色
     *
     * @param textColor
     */
    @Keep
    public native void setTextColor(String textColor);

    /**
     * 返回标题颜色
     *
     * @return
     */
    @Keep
    public native String getTitleColor();

    /**
     * 设置自定义标题颜色
     *
     * @param titleColor
     */
    @Keep
    public native void setTitleColor(String titleColor);


    /**
     * 设置自定义标题颜色及状态栏样式
     *
     * @param titleColor
     * @param isStateLigth true是白色的状态栏 false 是别的颜色
     */
    @Keep
    public native void setTitleColor(String titleColor, boolean isStateLigth);

    /**
     * 返回标题栏返回按钮颜色
     *
     * @return
     */
    @Keep
    public native String getBackIconColor();

    /**
     * 设置自定义标题栏返回按钮颜色
     *
     * @param backIconColor
     */
    @Keep
    public native void setBackIconColor(String backIconColor);

    /**
     * Returns the title text colour string that ESSCBaseActivity parses with Color.parseColor.
     */
    @Keep
    public native String getTextColor();


    /**
     * 判断是否在主线程内。
     *
     * @return true为主线程
     */
    @Keep
    public native boolean isMainThread();

    /**
     * 主动拉起收银台
     *
     * @param context       上下文环境
     * @param babyBornReq 请求参数
     * @param callback      回调函数
     */
    @Keep
    public native void pullCashierDesk(final Context context, final String babyBornReq, final ESSCCallBack callback);

    /**
     * 启动sdk
     *
     * @param context       上下文环境
     * @param babyBornReq 请求参数
     * @param callback      回调函数
     */
    @Keep
    public native void startSdk(final Context context, final String babyBornReq, final ESSCCallBack callback);

    /**
     * HTML5请求下载监听
     *
     * @param downloadListener
     */
    @Keep
    public native void setWebViewDownLoadListener(DownloadListener downloadListener);

    /**
     * HTML5请求下载监听
     *
     * @return
     */
    @Keep
    public native DownloadListener getWebViewDownLoadListener();

    /**
     * 按标记结束对应的Activity
     *
     * @param activityName
     */
    @Keep
    public native void destoryFlagActivity(String activityName);

    /**
     * 打印short toast
     *
     * @param msg toast message
     */
    @Keep
    public native void showShortToast(String msg);

    /**
     * 获取是否是浅色的状态栏
     */
    @Keep
    public native boolean getStateLight();


    @Keep
    private native void destoryActivity();

}
