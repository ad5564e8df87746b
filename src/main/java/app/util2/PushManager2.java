/*
 * Wraps the push SDK's PushAgent, which every method looks up with the application context from
 * AppContextHolder cast to Application. preInit switches SDK logging off and pre-initialises, and
 * init registers the device. A successful registration chains into enable, and the outcome of
 * either step is written to AppConfig's push-enabled flag. A notification click goes through
 * handleClickAction, which reports the click and then resolves its target URL. That URL is either
 * opened at once or kept in the static pushUrl for later reading and clearing. setAlias transforms
 * the name and phone before handing them to the SDK.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.eldero.android.jms.push.PushAgent;
import com.eldero.android.jms.push.PushConfig;
import com.eldero.android.jms.push.api.JmsPushClickCallback;
import com.eldero.android.jms.push.api.JmsPushRegisterCallback;
import com.eldero.android.jms.push.api.JmsPushSettingCallback;
import com.eldero.android.jms.push.util.JmsLog;

import callback.PushCallback;
import app.config.AppConfig;
import app.util.AppContextHolder;

public class PushManager2 {

    /**
     * Used as the log tag for every message this class writes.
     */
    public final String channel = "jms";

    /**
     * Static, so a URL kept by openUrl is visible through any instance until clearPushUrl resets
     * it to an empty string.
     */
    public static String pushUrl = "";

    /**
     * 消息推送预初始化操作
     */
    public void preInit(Context context) {
        AppContextHolder acUtils = AppContextHolder.INSTANCE;
        // Logging is switched off before pre-initialisation, so the pre-init step itself runs
        // without SDK log output.
        PushAgent.instance((Application) acUtils.getAppContext()).setLogEnabled(false);
        PushAgent.instance((Application) acUtils.getAppContext()).preInit(true);
    }

    /**
     * 推送SDK初始化方法
     */
    public void init(Context context) {
        // The registration result decides the push-enabled flag: failure clears it at once, while
        // success sets it only after enable also succeeds.
        PushAgent.instance((Application) AppContextHolder.INSTANCE.getAppContext()).init(new JmsPushRegisterCallback() {
            @Override
            public void onSuccess() {
                JmsLog.INSTANCE.iTag(channel, "JMS Push init success");
                enable(context, new PushCallback() {
                    @Override
                    public void onFailure(String code, String message) {
                        AppConfig.INSTANCE.setPushEnabled(false);
                    }

                    @Override
                    public void onSuccess() {
                        AppConfig.INSTANCE.setPushEnabled(true);
                    }

                });
            }

            @Override
            public void onFailed(long code, @NonNull String msg) {
                AppConfig.INSTANCE.setPushEnabled(false);
                JmsLog.INSTANCE.eTag(channel, "JMS Push init failed, code: " + code + ", msg: " + msg);
            }
        });
    }

    public void enable(Context context, PushCallback callback) {
        // The SDK's enable result is passed to the optional callback; with a null callback the SDK
        // call still runs and only the log line records the result.
        PushAgent.instance((Application) AppContextHolder.INSTANCE.getAppContext()).enable(new JmsPushSettingCallback() {
            @Override
            public void onSuccess() {
                JmsLog.INSTANCE.iTag(channel, "JMS Push enable onSuccess=");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(long code, @NonNull String msg) {
                JmsLog.INSTANCE.eTag(channel, "JMS Push enable onFailure=" + msg);
                if (callback != null) {
                    callback.onFailure(msg, msg);
                }
            }
        });
    }

    public void clearPushUrl() {
        pushUrl = "";
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * 设置别名
     */
    public void setAlias(String alias, String name, String phone) {
        // Values are only transformed when StringUtils2 sees them as non-empty, so null, empty or
        // the text "null" reach the SDK unchanged. Otherwise the name becomes Base64 SM4
        // ciphertext under a fixed key, and the phone becomes its SM3 hex digest.
        String name_ = name;
        if (!StringUtils2.isEmpty(name)) {
            name_ = Sm4Util.encryptUtf8(name, "SM4_KEY_16_BYTES");
        }

        String phone_ = phone;
        if (!StringUtils2.isEmpty(phone)) {
            phone_ = Sm3Util.sm3Hex(phone);
        }

        // The SDK's alias result is passed on to onAliasSet.
        PushAgent.instance((Application) AppContextHolder.INSTANCE.getAppContext()).setAlias(alias, name_,
                phone_, (success, code, msg) -> onAliasSet(success, code, msg));
    }

    public static void onAliasSet(boolean success, long code, String msg) {

    }

    /**
     * 推送消息点击操作
     */
    public void handleClickAction(Context context, Bundle bundle, boolean isUpload) {
        // A null bundle is ignored. Otherwise the click is reported before the SDK resolves the
        // action, and the resolved URL goes to openUrl, where isUpload decides whether it is
        // opened now or stored.
        if (bundle == null) return;
        JmsLog.INSTANCE.iTag(channel, "JMS Push handleClickAction bundle=" + bundle.toString());
        uploadMsgClick(bundle);
        PushAgent.instance((Application) AppContextHolder.INSTANCE.getAppContext()).handleMsgClickAction(bundle, url -> openUrl(isUpload, context, url));
    }

    public final void uploadMsgClick(Bundle bundle) {

        if (bundle == null) return;


        // A missing, empty or "null" iid or pushType becomes an empty string. For example, a
        // bundle with only iid set uploads that iid with pushType "" and the registered device
        // value.
        String iid = StringUtils2.isEmpty(bundle.getString("iid")) ? "" : bundle.getString("iid");
        String pushType = StringUtils2.isEmpty(bundle.getString("pushType")) ? "" : bundle.getString("pushType");
        String equipmentType;
        if (StringUtils2.isEmpty(bundle.getString("equipmentType"))) {
            // When the bundle lacks equipmentType, PushConfig's registered device value is
            // converted to text by concatenating it with "".
            equipmentType = "" + PushConfig.INSTANCE.getREGISTERED_DEVICE();
        } else {
            equipmentType = bundle.getString("equipmentType");
        }
        JmsLog.INSTANCE.iTag(channel, "JMS Push uploadMsgClick iid=" + iid + ", pushType=" + pushType + ", equipmentType=" + equipmentType);


        // Without an iid nothing is uploaded, and the upload result is only logged.
        if (!StringUtils2.isEmpty(iid)) {
            PushAgent.instance((Application) AppContextHolder.INSTANCE.getAppContext()).uploadMsgClick(iid, pushType, equipmentType, new JmsPushClickCallback() {
                @Override
                public void onSuccess() {
                    JmsLog.INSTANCE.iTag(channel, "JMS Push uploadMsgClick onSuccess");
                }

                @Override
                public void onFailure(long code, @NonNull String msg) {
                    JmsLog.INSTANCE.eTag(channel, "JMS Push uploadMsgClick onFailure, code=" + code + ", message=" + msg);
                }
            });
        }

    }

    private void openUrl(boolean isUpload, Context context, String url) {
        JmsLog.INSTANCE.iTag(channel, "JMS Push handleClickAction onOpenUrl, openUrl=" + url + ", needJump=" + isUpload + ", PUSH_MSG_URL=" + pushUrl);
        // When isUpload is true the context is cast to Activity, so it must be one, and the page
        // opens with a fixed title. Otherwise the URL is kept in the static pushUrl for a later
        // getPushUrl call.
        if (isUpload) {
            AuthHelper.openPage((Activity) context, "消息", url);
        } else {
            pushUrl = url;
        }
    }
}
