/*
 * Stand-in for the entry of the electronic social-security-card SDK (a vendor AAR no registry
 * serves), whose methods are native (JNI, with the face libraries face_detect and face_nllvm) and
 * cannot run on the JVM; src/main/java/hc/mhis/paic/com/essclibrary/EsscSDK.java is that entry and
 * stays out of the build. The card service is a sign-in service that is not rebuilt: startSdk opens
 * no page and answers at once that the card is not available (an actionType no caller accepts).
 * Called members only; the colours are the SDK's defaults.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.HashMap;
import java.util.Map;

public class EsscSDK {

    public static final String UNAVAILABLE = "{\"actionType\":\"unavailable\",\"message\":\"e-card service not available\"}";

    private static EsscSDK instance;
    private static final Map<String, Activity> destoryMap = new HashMap<>();
    private static String sUrl = "https://ssc.mohrss.gov.cn";

    public static synchronized void init(Application context, String preUrl) {
        sUrl = preUrl;
        Biap.getInstance().setConfig(preUrl);
        instance = new EsscSDK();
    }

    public static EsscSDK getInstance() {
        if (instance == null) {
            Biap.getInstance().setConfig(sUrl);
            instance = new EsscSDK();
        }
        return instance;
    }

    public static void addDestoryActivity(AppCompatActivity activity, String flag) {
        destoryMap.put(flag, activity);
    }

    public void startSdk(Context context, String babyBornReq, ESSCCallBack callback) {
        if (callback != null) {
            callback.onESSCResult(UNAVAILABLE);
        }
    }

    public void closeSDK() {
        for (Activity activity : destoryMap.values()) {
            activity.finish();
        }
        destoryMap.clear();
    }

    public boolean getStateLight() {
        return true;
    }

    public String getTitleColor() {
        return "#666F78";
    }

    public String getTextColor() {
        return "#ffffffff";
    }

    public String getBackIconColor() {
        return null;
    }
}
