/*
 * Process-wide entry point for the auth interface. getInstance picks one of two proxy singletons
 * from UrlConstants.apiVersion and swaps the cached one whenever that setting has changed since
 * the last call. The instance methods forward each call to the cached proxy held in the shared
 * static field, never to this object. Callers must call getInstance first so the field is set.
 * onDestroy clears the field, so the next getInstance builds the choice afresh.
 */
package com.pingan.authInterface.open;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pingan.authInterface.listener.IPaCallback;
import com.pingan.lib.platform.user.UrlConstants;

public abstract class PAAuth implements IPAAuth {

    /**
     * Holds a PAAuthProxy singleton, a PAAuthV2Proxy singleton, or null. It is volatile so that a
     * proxy assigned under the lock is seen fully by threads that read it without locking.
     */
    private static volatile IPAAuth INSTANCE;

    /**
     * Rechecks the version on every call. For example, if apiVersion is "V2" and the field holds a
     * PAAuthProxy, it is replaced by PAAuthV2Proxy.getInstance(). Any other value, including null,
     * sends a cached PAAuthV2Proxy back to PAAuthProxy.
     */
    public static IPAAuth getInstance() {

        if ("V2".equals(UrlConstants.apiVersion)) {
            if (INSTANCE == null || INSTANCE instanceof PAAuthProxy) {
                synchronized (PAAuth.class) {
                    // Repeats the test under the lock, so threads that raced past the outer check
                    // do not each reassign the field.
                    if (INSTANCE == null || INSTANCE instanceof PAAuthProxy) {
                        INSTANCE = PAAuthV2Proxy.getInstance();
                    }
                }
            }
        } else {
            // The else branch covers every apiVersion that is not exactly "V2". The literal-first
            // equals means a null apiVersion lands here too.
            if (INSTANCE == null || INSTANCE instanceof PAAuthV2Proxy) {
                synchronized (PAAuth.class) {
                    if (INSTANCE == null || INSTANCE instanceof PAAuthV2Proxy) {
                        INSTANCE = PAAuthProxy.getInstance();
                    }
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Private constructor: outside code can neither subclass nor construct PAAuth and reaches the
     * proxies through getInstance only.
     */
    private PAAuth() {
    }

    @Override
    public void businessCodeAuth(Context context, String businessCode, IPaCallback mCallBack) {
        // Like every override below, this reads the static field at call time, so it uses
        // whichever proxy getInstance cached last.
        INSTANCE.businessCodeAuth(context, businessCode, mCallBack);
    }

    @Override
    public void businessCodeAuthV2(Context context, String businessCode, IPaCallback mCallBack) {
        INSTANCE.businessCodeAuthV2(context, businessCode, mCallBack);
    }

    @Override
    public void businessCodePadAuth(Context context, String businessCode, IPaCallback mCallBack) {
        INSTANCE.businessCodePadAuth(context, businessCode, mCallBack);
    }

    @Override
    public void businessCodePadAuthV2(Context context, String businessCode, IPaCallback mCallBack) {
        INSTANCE.businessCodePadAuthV2(context, businessCode, mCallBack);
    }

    @Override
    public void eneterpriseLogin(Context context, IPaCallback mCallBack) {
        INSTANCE.eneterpriseLogin(context, mCallBack);
    }

    @Override
    public void enterpriseAccount(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.enterpriseAccount(context, openId, mCallBack);
    }

    @Override
    public void enterpriseAuth(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.enterpriseAuth(context, openId, mCallBack);
    }

    @Override
    public void enterpriseFaceAuth(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.enterpriseFaceAuth(context, openId, mCallBack);
    }

    @Override
    public String getSdkVersion() {
        return INSTANCE.getSdkVersion();
    }

    @Override
    public void init(Application application, String activityName) {
        // Sets up the host before the proxy's own init, so init can rely on that setup.
        INSTANCE.initHost(application);
        INSTANCE.init(application, activityName);
    }

    @Override
    public JsonObject isUniAuthQRCode(Context context, String text) {
        return INSTANCE.isUniAuthQRCode(context, text);
    }

    @Override
    public void onDestroy() {
        // Skips the proxy call when nothing is cached. Clearing the field afterwards makes the
        // next getInstance pick a proxy again from the current apiVersion.
        if (INSTANCE != null) {
            INSTANCE.onDestroy();
        }
        INSTANCE = null;
    }

    @Override
    public void openQRCode(Context context, String activityName, String url, IPaCallback mCallBack) {
        INSTANCE.openQRCode(context, activityName, url, mCallBack);
    }

    @Override
    public void padAuth(Context context, String businessCode, String url, IPaCallback mCallBack) {
        INSTANCE.padAuth(context, businessCode, url, mCallBack);
    }

    @Override
    public void personalAccount(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.personalAccount(context, openId, mCallBack);
    }

    @Override
    public void personalBankAuth(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.personalBankAuth(context, openId, mCallBack);
    }

    @Override
    public void personalFaceAuth(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.personalFaceAuth(context, openId, mCallBack);
    }

    @Override
    public void personalIdAddress(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.personalIdAddress(context, openId, mCallBack);
    }

    @Override
    public void personalLogin(Context context, IPaCallback mCallBack) {
        INSTANCE.personalLogin(context, mCallBack);
    }

    @Override
    public void personalPoliceBase(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.personalPoliceBase(context, openId, mCallBack);
    }

    @Override
    public void personalSetPass(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.personalSetPass(context, openId, mCallBack);
    }

    @Override
    public void personalSetPhone(Context context, String openId, IPaCallback mCallBack) {
        INSTANCE.personalSetPhone(context, openId, mCallBack);
    }

    @Override
    public void phoneAuth(Context context, String mobile, String businessCode, IPaCallback mCallBack) {
        INSTANCE.phoneAuth(context, mobile, businessCode, mCallBack);
    }

    @Override
    public void regist(Context context, IPaCallback mCallBack) {
        INSTANCE.regist(context, mCallBack);
    }

    @Override
    public void twiceFaceAuth(Context context, String businessCode, IPaCallback mCallBack) {
        INSTANCE.twiceFaceAuth(context, businessCode, mCallBack);
    }

    @Override
    public void init(Application application, String activityName, Integer... authType) {

        // Routes through the two-argument init, so initHost still runs first.
        this.init(application, activityName);
    }
}
