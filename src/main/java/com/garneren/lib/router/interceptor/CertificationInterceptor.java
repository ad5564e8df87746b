/*
 * Decides for each navigation whether identity certification is required, first from a FlagUtil
 * check on the postcard's extra value, then from the "needIdentity" and "needCert" bundle entries.
 * When it is required and the API reports the user as uncertified, the interceptor opens
 * certification with the route path and converted extras. It then parks the postcard and callback
 * in the shared CertificationHolder until setCertSuccess or notifyCallBack continues or interrupts
 * them. In every other case the navigation continues at once, and init and reset empty the holder.
 */
package com.garneren.lib.router.interceptor;

import android.content.Context;
import android.os.BaseBundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.router.aspect.FlagUtil;
import com.garneren.lib.router.ExtrasConverter;

/**
 * 实名验证拦截器
 */

@Interceptor(priority = 2) // 设置优先级，小的优先
public class CertificationInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {
        // Starts with an empty holder so that no postcard or callback from earlier state is
        // released later.
        reset();
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        // The bundle keys are read only when this flag check is false.
        boolean needIdentity = FlagUtil.flagIsEnable(postcard.getExtra(), 2);

        if (!needIdentity) {
            BaseBundle extras = postcard.getExtras();
            if (extras != null) {
                Object identityValue = extras.get("needIdentity");
                // A value that is neither Boolean nor String, such as an Integer 1, leaves
                // needIdentity false. Strings are compared trimmed and lower-cased, so " TRUE "
                // yields true and "yes" yields false.
                if (identityValue != null) {
                    if (identityValue instanceof Boolean) {
                        needIdentity = (Boolean) identityValue;
                    } else if (identityValue instanceof String) {
                        if ("true".equals(((String) identityValue).trim().toLowerCase())) {
                            needIdentity = true;
                        } else {
                            needIdentity = false;
                        }
                    }
                }

                // "needCert" is read only when "needIdentity" is absent or false, so either key
                // set to true requires certification.
                if (!needIdentity) {
                    Object certValue = extras.get("needCert");
                    if (certValue != null) {
                        if (certValue instanceof Boolean) {
                            needIdentity = (Boolean) certValue;
                        } else if (certValue instanceof String) {
                            if ("true".equals(((String) certValue).trim().toLowerCase())) {
                                needIdentity = true;
                            } else {
                                needIdentity = false;
                            }
                        }
                    }
                }
            }
        }

        if (needIdentity) {
            if (RouterManager.instance().getApiGet().isCertification()) {
                callback.onContinue(postcard);
            } else {
                // Interrupts any navigation still parked from an earlier call before the holder is
                // overwritten below. Without this, the earlier callback would be replaced and
                // never answered.
                if (RouterManager.instance().getApiGet().enableInterceptorNotifyCallBack()) {
                    // 通知现有未完成的拦截器
                    notifyCallBack(false);
                }
                RouterManager.instance().getApiGet().gotoCertification(postcard.getPath(), ExtrasConverter.convert(postcard.getExtras()));
                // The holder is filled after gotoCertification returns, so a result reported
                // synchronously inside that call finds nothing to release. Only one navigation can
                // be parked at a time.
                CertificationHolder.instance().setPostcard(postcard);
                CertificationHolder.instance().setCallback(callback);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * @param certification 是否成功
     */
    public static void notifyCallBack(boolean certification) {
        // A true result continues the parked postcard and a false result interrupts it. The call
        // does nothing when nothing is parked.
        CertificationHolder.instance().release(certification);
    }

    /** Called when certification ends: the held navigation goes on if it succeeded. */
    public static void setCertSuccess(boolean success) {
        notifyCallBack(success);
    }

    public static void reset() {
        // Drops the parked postcard and callback without calling either, so that navigation gets
        // no answer.
        CertificationHolder.instance().clear();
    }
}
