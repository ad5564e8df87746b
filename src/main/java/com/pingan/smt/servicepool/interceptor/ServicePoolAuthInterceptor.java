/*
 * Gates service pool routes on the condition query parameter: 0 continues, 1 requires login, and 4
 * requires login and then certification. process first stores the postcard's tag as mContext, so
 * callers must put a Context there. checkCert uses that context to ask for confirmation in a
 * dialog when it is a FragmentActivity. checkLogin and checkCert report asynchronously through the
 * CallBack interface, which LoginCallback and CertCallback also use to chain login, certification
 * and face check. On failure only a toast appears, and the InterceptorCallback is not called.
 */
package com.pingan.smt.servicepool.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.taizhoulib.R;
import com.pingan.smt.servicepool.utils.ServicePoolUtil;

/**
 * 描述：使用时，一定要在第一层传入context参数
 */
public class ServicePoolAuthInterceptor implements IInterceptor {
    /**
     * Numbers compared against the condition parameter in process.
     */
    private static final int CONDITION_CONTINUE = 0;
    private static final int CONDITION_AUTH_LOGIN = 1;
    private static final int CONDITION_AUTH_TOKEN = 4;
    public static final String PARAM_CONDITION = "condition";
    /**
     * Replaced by init and by every process call, so it holds the most recent route's context; the
     * delayed dialog reads it when it runs, one second later.
     */
    private Context mContext;
    private static final int CONDITION_AUTH_CERT = 4;

    /**
     * Result channel for checkLogin and checkCert; onFailed carries toast text, which is empty for
     * certification failures.
     */
    public interface CallBack {
        void onSuccess();
        void onFailed(String tip);
    }

    public void checkLogin(CallBack callBack) {
        // Already logged in: success is reported at once on the calling thread. Otherwise the
        // login listener reports the result later.
        if (PascUserManager.getInstance().isLogin()) {
            callBack.onSuccess();
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    Log.e("aaaa", "=========== onLoginSuccess");
                    callBack.onSuccess();
                }
                @Override
                public void onLoginFailed() {
                    // Failed and cancelled login both end in onFailed, with different messages.
                    callBack.onFailed("登录失败");
                }
                @Override
                public void onLoginCancled() {
                    callBack.onFailed("取消登录");
                }
            });
        }
    }

    public void checkCert(int authType, CallBack callBack) {
        Log.e("aaaaa","=========== checkCert type : "+authType);
        // Types 0, 1 and 2 pass when the user is certified. Type 3 passes when the
        // certificationType user info contains the character 2, so "1,2" passes and "1" does not.
        if ((authType == 0 || authType == 1 || authType == 2)
                && PascUserManager.getInstance().isCertification()) {
            callBack.onSuccess();
        } else if (authType == 3
                && !TextUtils.isEmpty(PascUserManager.getInstance().getUserInfo("certificationType"))
                && PascUserManager.getInstance().getUserInfo("certificationType").contains("2")) {
            callBack.onSuccess();
        } else{
            Log.e("aaaaa","=========== mContext : "+mContext);
            // With a FragmentActivity context the user is first asked to confirm in a dialog,
            // posted on the window's decor view after 1000 ms. Any other context, including null,
            // goes straight to certification.
            if (mContext instanceof FragmentActivity){
                ((FragmentActivity)mContext).getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ConfirmDialogFragment.Builder()
                                .setDesc(mContext.getResources().getString(R.string.pasc_need_cert_warn))
                                .setCloseTextColor(mContext.getResources().getColor(R.color.black_666666))
                                .setConfirmTextColor(mContext.getResources().getColor(com.pingan.authInterface.R.color.pasc_primary))
                                .setConfirmText(mContext.getResources().getString(R.string.pasc_to_cert))
                                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                                    @Override
                                    public void onConfirm(ConfirmDialogFragment dialog) {
                                        dialog.dismiss();
                                        // Confirming starts certification with the same authType;
                                        // success, failure and cancel all reach callBack.
                                        PascUserManager.getInstance().toCertification(authType, new PascUserCertListener() {
                                            @Override
                                            public void onCertificationSuccess() {
                                                callBack.onSuccess();
                                            }

                                            @Override
                                            public void onCertificationFailed() {
                                                callBack.onFailed("");
                                            }

                                            @Override
                                            public void onCertificationCancled() {
                                                callBack.onFailed("");
                                            }
                                        });

                                    }
                                })
                                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                                @Override
                                public void onClose(ConfirmDialogFragment dialog) {
                                    // Closing only dismisses the dialog: callBack gets no result,
                                    // so the route waiting on it is neither continued nor
                                    // interrupted.
                                    dialog.dismiss();
                                }
                            })
                                .build().show(((FragmentActivity) mContext).getSupportFragmentManager(), "exitDialog");
                    }
                },1000);
            }else{
                // No dialog here; certification starts immediately with the given authType.
                PascUserManager.getInstance().toCertification(authType, new PascUserCertListener() {
                    @Override
                    public void onCertificationSuccess() {
                        callBack.onSuccess();
                    }

                    @Override
                    public void onCertificationFailed() {
                        callBack.onFailed("");
                    }

                    @Override
                    public void onCertificationCancled() {
                        callBack.onFailed("");
                    }
                });
            }
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The tag must be a Context, or this cast throws ClassCastException; a null tag leaves
        // mContext null, which later sends checkCert down the path without a dialog.
        mContext = (Context) postcard.getTag();
        Uri uri = postcard.getUri();
        if (uri == null) {
            callback.onContinue(postcard);
            return;
        }

        if (ServicePoolUtil.checkIsServicePool(uri)) {
            if (uri.getQueryParameterNames().contains(PARAM_CONDITION)) {
                // A condition value that is not a number makes Integer.valueOf throw
                // NumberFormatException.
                int condition = Integer.valueOf(uri.getQueryParameter(PARAM_CONDITION));
                switch (condition) {
                    case CONDITION_CONTINUE:
                        callback.onContinue(postcard);
                        break;
                    case CONDITION_AUTH_LOGIN:
                        // Condition 1: continue once the user is logged in.
                        checkLogin(new CallBack() {
                            @Override
                            public void onSuccess() {
                                callback.onContinue(postcard);
                            }

                            @Override
                            public void onFailed(String tip) {
                                ToastUtils.toastMsg(tip);
                            }
                        });
                        break;
                    case CONDITION_AUTH_TOKEN:
                        //校验登陆
                        checkLogin(new CallBack() {
                            @Override
                            public void onSuccess() {
                                //校验认证状态
                                checkCert(1, new CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        callback.onContinue(postcard);
                                    }

                                    @Override
                                    public void onFailed(String tip) {
                                        ToastUtils.toastMsg(tip);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String tip) {
                                ToastUtils.toastMsg(tip);
                            }
                        });
                        break;
                    default:
                        // Any other number, such as 2 or 3, continues without checks.
                        callback.onContinue(postcard);
                        break;
                }
            }else{
                // No condition parameter means no checks.
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }
}
