/*
 * Runs one face-verification attempt and sends its result either to a result screen or to EventBus
 * subscribers. The backend call is chosen by the "type" intent extra. onCreate copies the intent
 * extras into fields and registers on EventBus. Each captured image arrives through
 * onFaceImageCaptured, and faceAndIdComparision compresses it and subscribes a branch-specific
 * observer to the matching UserBiz request. Successful branches either post an EventBus result and
 * finish, or store mBizNo and go through gotoSuccess to CertifySuccActivity. Failures open retry
 * dialogs or CertifyFailActivity, dialogs pause and resume detection, and the shared handler's
 * delayed callbacks are cleared in onDestroy.
 */
package com.pingan.business.face.platform.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garneren.business.face.platform.R;
import com.garneren.lib.authnet.UserBiz;
import com.garneren.lib.authnet.resp.BaseRespV2Observer;
import com.garneren.lib.authnet.resp.CommonFaceCertResp;
import com.garneren.lib.authnet.resp.FaceAndIdComparisonErrorResp;
import com.garneren.lib.authnet.resp.GetCorListByFaceResp;
import com.garneren.lib.authnet.resp.LegalFaceCertResp;
import com.garneren.lib.authnet.resp.PinganFaceCertResp;
import com.garneren.lib.authnet.resp.TwiceCertResp;
import com.pingan.business.face.platform.iview.IFaceCompareView;
import com.pingan.business.face.platform.presenter.FaceComparePresenter;
import com.pingan.business.face.platform.util.BitmapUtil;
import com.pingan.business.face.platform.view.FaceCircleProcessView;
import com.pingan.business.face.platform.view.FaceShadeView;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.pingan.lib.platform.event.EventBusOutUtils;
import com.pingan.lib.platform.user.UrlConstants;
import com.pingan.business.face.platform.util.BitmapUtil;
import com.pingan.lib.platform.util.JsonUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.pingan.lib.platform.widget.CommonTitleView;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;

import io.reactivex.annotations.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class FaceCompareActivity extends BaseFaceDetectActivity implements View.OnClickListener, IFaceCompareView {

    /**
     * Intent extra keys for the ID number and real name; the other extras in onCreate are read
     * with inline literal keys.
     */
    public static final String EXTRA_PARAM_ID_CARD = "IDcard";
    public static final String EXTRA_PARAM_REAL_NAME = "name";

    /**
     * Filled from the intent extras in onCreate; mIDCard and mRealName are also passed to the
     * register-flow presenter call and the faceOnly request.
     */
    private String mIDCard, mRealName, mCardType;
    /**
     * Compressed bytes of the latest capture, overwritten on each call to faceAndIdComparision and
     * sent as the face payload of every backend request.
     */
    private byte[] mFaceBytes;
    /**
     * Set to true only in the faceOnly branch, and before that branch subscribes, so both the
     * success and the failure bundles carry the right flag.
     */
    private boolean isCertOnly = false;
    /**
     * Value forwarded to the success screen as CERT_BIZ_NO. Its content depends on the branch: the
     * result re-serialized as JSON text, a ticket, an operation code, the presenter's biz number,
     * or the literal "success".
     */
    private String mBizNo;

    /**
     * These start as empty strings, but once extras exist onCreate overwrites them with
     * Bundle.getString, which returns null for any key that is absent.
     */
    private String appId = "";
    private String openId = "";
    private String cardNo = "";
    private String corId = "";
    private String handlerId = "";
    private String operationCode = "";
    private String businessCode = "";
    private String qrSerialNum = "";
    private String sessionId = "";

    // 我们业务的类型
    private String faceType = "";

    /**
     * Built lazily on the first back press and then reused, so the exit prompt keeps the listeners
     * it was built with.
     */
    private ConfirmDialogFragment exitDialog;
    private ConfirmDialogFragment overTimeDialog;

    /**
     * Each of these is set back to null when its buttons are used, so the next error builds a
     * fresh dialog with new title and description text. While one of them is visible, the other is
     * suppressed.
     */
    ConfirmDialogFragment errorDialog;
    ConfirmDialogFragment errorManyTimesDialog;

    private FaceComparePresenter faceComparePresenter;
    private TextView tvFaceHint, areaView;
    private TextView timeTv;
    FaceCircleProcessView faceCircleProcessView;
    private FrameLayout frameLayout;
    FaceShadeView faceShadeView;
    private Context mContext;

    /**
     * Created while the activity is constructed, so its delayed runnables run on the main thread.
     * onDestroy removes all of its pending callbacks.
     */
    Handler handler = new Handler();


    /**
     * Tints the detector tips with the platform theme color. Color.parseColor throws
     * IllegalArgumentException if THEME_COLOR is not a valid color string.
     */
    @Override
    public void initColors(@Nullable Bundle savedInstanceState) {
        setTipColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR));
    }

    /**
     * Sets up the views, reads every routing parameter from the intent, and defers the circle
     * sizing until layout is done.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registration lets onEventRefresh close this screen; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        faceComparePresenter = new FaceComparePresenter(this);
        setContentView(R.layout.face_auth_actiivty_face_detect);
        tvFaceHint = findViewById(R.id.user_tv_face_hint);
        timeTv = findViewById(R.id.user_tv_time);
        frameLayout = findViewById(R.id.user_frameLayout);
        faceCircleProcessView = findViewById(R.id.cpv_face);
        faceShadeView = findViewById(R.id.user_imageview);
        areaView = findViewById(R.id.face_area_name);
        // The platform name label is shown only when a non-empty name is configured, and is
        // otherwise removed from the layout.
        if (!TextUtils.isEmpty(PAAuthAppProxy.PLATFORM_NAME)) {
            areaView.setText(PAAuthAppProxy.PLATFORM_NAME);
            areaView.setVisibility(View.VISIBLE);
        } else {
            areaView.setVisibility(View.GONE);
        }
        CommonTitleView mCommonTitleView = findViewById(R.id.user_title_bar);
        mCommonTitleView.setOnLeftClickListener(this);
        Bundle extras = getIntent().getExtras();
        // appId comes from the static URL constants rather than from the intent, so it is set even
        // when there are no extras.
        appId = UrlConstants.appId;
        // With no extras, every routing field keeps its empty default, and faceAndIdComparision
        // falls through to the unsupported-type branch.
        if (extras != null) {
            mIDCard = extras.getString(EXTRA_PARAM_ID_CARD);
            mRealName = extras.getString(EXTRA_PARAM_REAL_NAME);
            mCardType = extras.getString("cardType");
            sessionId = extras.getString("sessionId");
            cardNo = extras.getString("CARDNO");
            corId = extras.getString("CORID");
            handlerId = extras.getString("HANDLERID");
            operationCode = extras.getString("operationalCode");
            businessCode = extras.getString("businessCode");
            faceType = extras.getString("type");
            openId = extras.getString("openId");
            qrSerialNum = extras.getString("qrSerialNum");
        }

        // Posted so it runs after the first layout pass; before that, faceShadeView reports a
        // width and height of 0. For example, a 900x1200 shade view gives a 900x800 progress
        // circle.
        faceCircleProcessView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) faceCircleProcessView.getLayoutParams();
                layoutParams.width = faceShadeView.getWidth();
                layoutParams.height = (int) (faceShadeView.getHeight() / 1.5);
                faceCircleProcessView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Tears down in this order: EventBus first so no more events arrive, then the presenter, then
     * the handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        faceComparePresenter.onDestroy();
        if (handler != null) {
            // Removing every callback stops a pending progress, navigation or finish runnable from
            // touching views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the main thread. It closes this screen when another component posts one of the two
     * failure tags, and ignores every other event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(BaseEvent event) {
        if ("user_certificate_failed".equals(event.getTag()) || "FACE_ONLY_FAIL".equals(event.getTag())) {
            finish();
        }
    }


    /**
     * Builds one Observable and observer pair for faceType and subscribes it once at the end. The
     * faceRegister and unsupported branches return early without subscribing, and each observer
     * dismisses the loading indicator shown here.
     */
    private void faceAndIdComparision(Bitmap capturedBitmap, String bestImg) {
        // Quality 40 is passed to BitmapUtil.compress, and the result is kept in mFaceBytes for
        // the request below.
        mFaceBytes = BitmapUtil.compress(capturedBitmap, 40);
        showLoading("", false);
        Observable observable;
        BaseRespV2Observer observer;
        // facepwd and facelist report success only through EventBus and finish directly; they
        // never open the success screen.
        if ("facepwd".equals(faceType)) {
            observable = UserBiz.getCorTicketByFace(mFaceBytes, appId, corId, handlerId);
            observer = new BaseRespV2Observer<Object>() {

                @Override
                public void onError(String message) {
                    // Skips the UI work when the activity is already closing, because a dialog
                    // cannot be shown on a finishing activity.
                    if (isFinishing()) return;
                    dismissLoading();
                    try {
                        // The error text may be a JSON body. A non-empty message goes into the
                        // retry dialog, a parse result with no message opens the many-times
                        // dialog, and a parse exception shows the raw text in the retry dialog.
                        FaceAndIdComparisonErrorResp errorDataResp = new Gson().fromJson(message, FaceAndIdComparisonErrorResp.class);
                        if (errorDataResp != null && !TextUtils.isEmpty(errorDataResp.getMsg())) {
                            showFaceLoginErrorDialog(FaceCompareActivity.this.getString(R.string.user_login_fail_face_title), errorDataResp.getMsg());
                        } else {
                            showFaceLoginErrorManyTimesDialog("人脸登录失败", "请稍后再试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showFaceLoginErrorDialog(FaceCompareActivity.this.getString(R.string.user_login_fail_face_title), message);
                    }

                }

                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    if (isFinishing()) return;
                    dismissLoading();
                    // The circle is set to 60 at once, and 100 ms later it reaches 100 just before
                    // the result is posted and the screen closes.
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            faceCircleProcessView.setProgress(100);
                            // The untyped result is turned into text and parsed back into a
                            // JsonObject, so the event carries its JSON string form.
                            JsonObject jsonObject = new Gson().fromJson(String.valueOf(result), JsonObject.class);
                            EventBusOutUtils.postgetCorTicketByFaceSuccess(String.valueOf(jsonObject));
                            finish();
                        }
                    }, 100);
                }
            };
        } else if ("facelist".equals(faceType)) {
            // Same flow as facepwd, but the typed response is serialized whole with Gson and sent
            // through the same EventBus method.
            observable = UserBiz.getCorInfoListByFace(mFaceBytes, appId, cardNo);
            observer = new BaseRespV2Observer<GetCorListByFaceResp>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    try {
                        FaceAndIdComparisonErrorResp errorDataResp = new Gson().fromJson(message, FaceAndIdComparisonErrorResp.class);
                        if (errorDataResp != null && !TextUtils.isEmpty(errorDataResp.getMsg())) {
                            showFaceLoginErrorDialog(FaceCompareActivity.this.getString(R.string.user_login_fail_face_title), errorDataResp.getMsg());
                        } else {
                            showFaceLoginErrorManyTimesDialog("人脸登录失败", "请稍后再试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showFaceLoginErrorDialog(FaceCompareActivity.this.getString(R.string.user_login_fail_face_title), message);
                    }

                }

                @Override
                public void onSuccess(GetCorListByFaceResp resp) {
                    super.onSuccess(resp);
                    if (isFinishing()) return;
                    dismissLoading();
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            faceCircleProcessView.setProgress(100);
                            Gson gson = new Gson();
                            // resp is effectively final, which lets the anonymous runnable capture
                            // it for the delayed post.
                            EventBusOutUtils.postgetCorTicketByFaceSuccess(gson.toJson(resp));
                            finish();
                        }
                    }, 100);
                }
            };
        } else if ("qrCodeCert".equals(faceType)) {
            // This branch and the next four send errors to faceAndIdComparisonFail, which opens
            // the failure screen, and send success through gotoSuccess.
            observable = UserBiz.qrCodeCertByFace(mFaceBytes, appId, operationCode);
            observer = new BaseRespV2Observer<Object>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    // The code argument is always "0" here; the failure screen content comes only
                    // from message.
                    faceAndIdComparisonFail("0", message);
                }

                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    dismissLoading();
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    JsonObject jsonObject = new Gson().fromJson(String.valueOf(result), JsonObject.class);
                    // The whole result object, as JSON text, becomes the biz number handed to the
                    // success screen.
                    mBizNo = String.valueOf(jsonObject);
                    dismissLoading();
                    // Cancels the detector's countdown from the base class, so a timeout cannot
                    // fire while the success transition is pending.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // There is no isFinishing check in this callback, but gotoSuccess returns
                    // early when the activity is already closing.
                    gotoSuccess();
                }
            };
        } else if ("corQrCodeCert".equals(faceType)) {
            // Same as qrCodeCert, with the QR serial number added to the request.
            observable = UserBiz.corQrCodeCertByFace(mFaceBytes, appId, operationCode, qrSerialNum);
            observer = new BaseRespV2Observer<Object>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    faceAndIdComparisonFail("0", message);
                }

                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    dismissLoading();
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    JsonObject jsonObject = new Gson().fromJson(String.valueOf(result), JsonObject.class);
                    mBizNo = String.valueOf(jsonObject);
                    dismissLoading();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    gotoSuccess();
                }
            };
        } else if ("legalQrCodeAuth".equals(faceType)) {
            // The response body is not used; the success screen receives the literal "success" as
            // its biz number.
            observable = UserBiz.legalCertificationQrCode(mFaceBytes, appId, qrSerialNum);
            observer = new BaseRespV2Observer<Object>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    faceAndIdComparisonFail("0", message);
                }

                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    dismissLoading();
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    mBizNo = "success";
                    dismissLoading();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    gotoSuccess();
                }
            };
        } else if ("legalMobileQrCodeAuth".equals(faceType)) {
            // The ticket from the typed response becomes the biz number.
            observable = UserBiz.legalMobileCertification(mFaceBytes, appId, corId);
            observer = new BaseRespV2Observer<LegalFaceCertResp>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    faceAndIdComparisonFail("0", message);
                }

                @Override
                public void onSuccess(LegalFaceCertResp resp) {
                    super.onSuccess(resp);
                    dismissLoading();
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    mBizNo = resp.getTicket();
                    dismissLoading();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    gotoSuccess();
                }
            };
        } else if ("twiceCertSessionId".equals(faceType)) {
            // Authenticates with only the face bytes and sessionId. The whole typed response,
            // serialized by JsonUtils, becomes the biz number.
            observable = UserBiz.twiceOpenIdCertByFace(mFaceBytes, sessionId);
            observer = new BaseRespV2Observer<TwiceCertResp>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    try {
                        faceAndIdComparisonFail("0", message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        faceAndIdComparisonFail("0", message);
                    }

                }

                @Override
                public void onSuccess(TwiceCertResp resp) {
                    super.onSuccess(resp);
                    dismissLoading();
                    mBizNo = String.valueOf(JsonUtils.toJson(resp));
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    dismissLoading();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    gotoSuccess();
                }
            };
        } else if ("commonFace".equals(faceType)) {
            // The operation code from the response becomes the biz number.
            observable = UserBiz.commonFaceAuth(mFaceBytes, sessionId);
            observer = new BaseRespV2Observer<CommonFaceCertResp>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    try {
                        faceAndIdComparisonFail("0", message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        faceAndIdComparisonFail("0", message);
                    }

                }

                @Override
                public void onSuccess(CommonFaceCertResp resp) {
                    super.onSuccess(resp);
                    dismissLoading();
                    mBizNo = resp.getOperationCode();
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    dismissLoading();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    gotoSuccess();
                }
            };
        } else if ("personalFaceCert".equals(faceType)) {
            // This is the only UserBiz call here that also receives a Context.
            observable = UserBiz.personalFaceCert(mContext, mFaceBytes, sessionId);
            observer = new BaseRespV2Observer<PinganFaceCertResp>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    try {
                        faceAndIdComparisonFail("0", message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        faceAndIdComparisonFail("0", message);
                    }

                }

                @Override
                public void onSuccess(PinganFaceCertResp resp) {
                    super.onSuccess(resp);
                    dismissLoading();
                    mBizNo = resp.getTicket();
                    faceCircleProcessView.setCenterColor("#80000000");
                    faceCircleProcessView.setProgress(60);
                    dismissLoading();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    gotoSuccess();
                }
            };
        } else if ("faceOnly".equals(faceType)) {  //只做认证,不登陆
            // Set before the request starts, so whichever callback runs reads true.
            isCertOnly = true;
            observable = UserBiz.authByFace(mFaceBytes, mRealName, cardNo, appId);
            observer = new BaseRespV2Observer<Object>() {

                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    try {
                        // If the parse yields null, calling getMsg throws, and the catch sends the
                        // raw message to the failure screen instead.
                        FaceAndIdComparisonErrorResp errorDataResp = new Gson()
                                .fromJson(message, FaceAndIdComparisonErrorResp.class);
                        faceAndIdComparisonFail("0", errorDataResp.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        faceAndIdComparisonFail("0", message);
                    }

                }

                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    dismissLoading();
                    JsonObject jsonObject = new Gson().fromJson(String.valueOf(result), JsonObject.class);
                    // A successful HTTP response counts as success only when it carries
                    // operationalKey. Otherwise the observer's own onError runs with a fixed
                    // message, which opens the failure screen.
                    if (jsonObject.has("operationalKey")) {
                        mBizNo = String.valueOf(jsonObject);
                        faceCircleProcessView.setCenterColor("#80000000");
                        faceCircleProcessView.setProgress(60);
                        dismissLoading();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        gotoSuccess();
                        FaceCompareActivity.this.finish();
                    } else {
                        onError("认证失败");
                        dismissLoading();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                    }
                }
            };
        } else if ("businessCodeAuth".equals(faceType)) {
            // businessCodeAuth never opens the result screens. It reports through EventBus events
            // and then finishes in both outcomes.
            observable = UserBiz.businessCodeAuthByFace(mFaceBytes, businessCode, appId);
            observer = new BaseRespV2Observer<Object>() {
                @Override
                public void onError(String message) {
                    if (isFinishing()) return;
                    dismissLoading();
                    // Any error, whatever its text, is reported as the same failure event, and
                    // then the activity closes.
                    EventBusOutUtils.postBusinessCodeFaceFail(1);
                    FaceCompareActivity.this.finish();
                }

                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    dismissLoading();
                    if (isFinishing()) return;
                    JsonObject jsonObject = new Gson().fromJson(String.valueOf(result), JsonObject.class);
                    // As in faceOnly, success depends on operationalKey being present. The full
                    // JSON text is posted as the biz number.
                    if (jsonObject.has("operationalKey")) {
                        mBizNo = String.valueOf(jsonObject);
                        faceCircleProcessView.setCenterColor("#80000000");
                        faceCircleProcessView.setProgress(60);
                        dismissLoading();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        EventBusOutUtils.postBusinessCodeFaceSuccess(1, mBizNo);
                        FaceCompareActivity.this.finish();
                    } else {
                        // onError posts the failure event and finishes; the cleanup calls after it
                        // still run on the closing activity.
                        onError("操作异常");
                        dismissLoading();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                }
            };
        } else if ("faceRegister".equals(faceType)){
            //调用人脸识别接口传过来的参数
            String operationCode = getIntent().getStringExtra("operationalCode");
            // These values are read again straight from the intent rather than from the fields.
            // The presenter owns this request, so the loading indicator is dismissed by
            // faceAndIdComparisonSuccForRegist or faceAndIdComparisonFail.
            String cardType = getIntent().getStringExtra("cardType");
            faceComparePresenter.pinganFaceCertFromRegist(mContext, mFaceBytes, mIDCard, cardType, mRealName, operationCode);
            return;
        } else {
            // An unknown or missing type ends the flow with a toast and closes the screen without
            // sending any request.
            ToastUtils.toastMsg("不支持的业务");
            finish();
            return;
        }
        // Reached only by branches that assigned both variables; the raw types let one subscribe
        // call serve every response type.
        observable.subscribe(observer);
    }

    /**
     * Packs CERT_TYPE 1, the biz number and the cert-only flag, then opens the success screen
     * after 100 ms. The delay lets the circle show 60 and then 100 before the screen changes.
     */
    private void gotoSuccess() {
        // Guards callers such as the QR observers that do not check isFinishing themselves.
        if (isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("CERT_TYPE", 1);
        bundle.putString("CERT_BIZ_NO", mBizNo);
        bundle.putBoolean("isCertOnly", isCertOnly);
        faceCircleProcessView.setCenterColor("#80000000");
        faceCircleProcessView.setProgress(60);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                faceCircleProcessView.setProgress(100);
                FaceCompareActivity.this.actionStart(CertifySuccActivity.class, bundle);
                FaceCompareActivity.this.finish();
            }
        }, 100);

    }

    /**
     * 返回键，提示用户是否退出认证
     */
    private void showChooseDialog() {
        // Detection is paused while the prompt is up; closing the prompt resumes it, and
        // confirming ends the flow.
        pauseFaceDetect();
        if (exitDialog == null) {
            exitDialog = new ConfirmDialogFragment.Builder()
                    .setDesc(getString(R.string.face_cert_exit_tips))
                    .setCloseTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
                    .setConfirmTextColor(getResources().getColor(R.color.black_666666))
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment dialog) {
                            dialog.dismiss();
                            // Cert-only business types post a different cancel event than the
                            // login-style types, so the caller can tell which flow the user left.
                            if ("faceOnly".equals(faceType) || "businessCodeAuth".equals(faceType) || "businessCodeAuthV2".equals(faceType)) {
                                EventBusOutUtils.postCertOnlyCancel(1);
                            } else {
                                EventBusOutUtils.postCertificationCancle(1);
                            }
                            finish();
                        }
                    })
                    .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                        @Override
                        public void onClose(ConfirmDialogFragment dialog) {
                            dialog.dismiss();
                            resumeFaceDetect();
                        }
                    })
                    .build();
        }
        // The same instance is shown on every back press under the "exitDialog" fragment tag.
        exitDialog.show(getSupportFragmentManager(), "exitDialog");
    }

    /**
     * Retry dialog: confirming dismisses it, clears the field and resumes detection, and it has no
     * close button.
     */
    private void showFaceLoginErrorDialog(String title, String desc) {
        if (isFinishing()) return;
        // When the many-times dialog is already up, this call is dropped so the two error dialogs
        // are never stacked.
        if (errorManyTimesDialog != null && errorManyTimesDialog.getDialog() != null && errorManyTimesDialog.getDialog().isShowing()) {
            return;
        }
        pauseFaceDetect();
        // If an earlier instance was never confirmed, it is reused, so its first title and
        // description stay in place.
        if (errorDialog == null) {
            errorDialog = new ConfirmDialogFragment.Builder()
                    .setTitle(title)
                    .setDesc(desc)
                    .setConfirmText(getString(R.string.user_retry))
                    .setConfirmTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
                    .setHideCloseButton(true)
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment dialog) {
                            dialog.dismiss();
                            // Clearing the reference makes the next failure build a dialog with
                            // its own text.
                            errorDialog = null;
                            resumeFaceDetect();
                        }
                    })
                    .build();
        }
        errorDialog.show(getSupportFragmentManager(), "errorNormalDialog");
    }

    /**
     * Both buttons lead to onBackPressed, which opens the exit confirmation instead of closing the
     * screen at once.
     */
    private void showFaceLoginErrorManyTimesDialog(String title, String desc) {
        if (isFinishing()) return;
        // Mirrors the check in showFaceLoginErrorDialog: this dialog is dropped when the retry
        // dialog is showing.
        if (errorDialog != null && errorDialog.getDialog() != null && errorDialog.getDialog().isShowing()) {
            return;
        }
        pauseFaceDetect();
        if (errorManyTimesDialog == null) {
            errorManyTimesDialog = new ConfirmDialogFragment.Builder()
                    .setTitle(title)
                    .setDesc(desc)
                    .setConfirmText(getString(R.string.user_else_login))
                    .setConfirmTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
                    .setCloseText(getString(R.string.cancel))
                    .setCloseTextColor(getResources().getColor(R.color.black_666666))
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment dialog) {
                            dialog.dismiss();
                            errorManyTimesDialog = null;
                            // Detection stays paused here, because showChooseDialog pauses it
                            // again and only its close button resumes it.
                            onBackPressed();
                        }
                    }).setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                        @Override
                        public void onClose(ConfirmDialogFragment dialog) {
                            dialog.dismiss();
                            errorManyTimesDialog = null;
                            onBackPressed();
                        }
                    })
                    .build();
        }
        errorManyTimesDialog.show(getSupportFragmentManager(), "errorMoreTimesDialog");
    }


    /**
     * Text view the base detector uses for the countdown display.
     */
    @Override
    public TextView getTimeTv() {
        return timeTv;
    }

    @Override
    public TextView getFaceHintView() {
        return tvFaceHint;
    }

    /**
     * Returns 0, so no hint string resource is supplied to the base class.
     */
    @Override
    public int getHintResId() {
        return 0;
    }

    /**
     * Opens the failure screen without finishing this activity. Text containing "{" is parsed as
     * an error body for its message and remaining attempts; plain text such as "timeout" is passed
     * on as CERT_FAIL_MSG.
     */
    @Override
    public void faceAndIdComparisonFail(String code, String msg) {
        dismissLoading();

        try {
            // A null msg throws here, and the catch below still opens the failure screen, with a
            // null message.
            if (msg.contains("{")) {
                FaceAndIdComparisonErrorResp faceAndIdComparisonErrorResp = new Gson().fromJson(msg, FaceAndIdComparisonErrorResp.class);
                Bundle bundle = new Bundle();
                bundle.putInt("CERT_TYPE", 1);
                bundle.putBoolean("isCertOnly", isCertOnly);
                if (faceAndIdComparisonErrorResp != null) {
                    bundle.putString("CERT_FAIL_MSG", faceAndIdComparisonErrorResp.getMsg());
                }
                // If the parsed body is null, this throws, and the catch rebuilds the bundle with
                // the raw text.
                if (faceAndIdComparisonErrorResp.getData() != null) {
                    bundle.putInt("CERT_FAIL_REMAIN_COUNT", faceAndIdComparisonErrorResp.getData().getRemainTimes());
                }
                FaceCompareActivity.this.actionStart(CertifyFailActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("CERT_TYPE", 1);
                bundle.putBoolean("isCertOnly", isCertOnly);
                bundle.putString("CERT_FAIL_MSG", msg);
                FaceCompareActivity.this.actionStart(CertifyFailActivity.class, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCertOnly", isCertOnly);
            bundle.putInt("CERT_TYPE", 1);
            bundle.putString("CERT_FAIL_MSG", msg);
            FaceCompareActivity.this.actionStart(CertifyFailActivity.class, bundle);
        }

    }

    /**
     * Called on detection timeout. It shows the retry dialog, so the user can try again on this
     * screen instead of being sent to a failure screen.
     */
    @Override
    public void toFailedActivity(String errorCount) {
        showFaceLoginErrorDialog(getString(R.string.face_cert_timeout_title), getString(R.string.face_cert_timeout_content));
    }

    /**
     * Success callback for the faceRegister flow, which goes through the presenter instead of a
     * local observer.
     */
    @Override
    public void faceAndIdComparisonSuccForRegist(final PinganFaceCertResp resp) {
        dismissLoading();
        // Stops the base countdown so no timeout dialog can interrupt the move to the success
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //传递BizNo
        mBizNo = resp.getBizNo();
        gotoSuccess();
    }


    @Override
    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    /**
     * Only the exit and overtime dialogs are counted; the two error dialogs are not checked here.
     */
    @Override
    public boolean isDialogShowing() {
        if (exitDialog != null && exitDialog.getDialog() != null && exitDialog.getDialog().isShowing())
            return true;
        if (overTimeDialog != null && overTimeDialog.getDialog() != null && overTimeDialog.getDialog().isShowing())
            return true;
        return false;
    }

    /**
     * Only the title bar's left button is handled; it opens the same exit confirmation as the back
     * key.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left) { // 左键
            showChooseDialog();
        }
    }

    /**
     * The back key never closes the screen directly; it always asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        showChooseDialog();
    }

    /**
     * Entry point for each capture: the base64 image is decoded into a Bitmap and the verification
     * flow is started for the current faceType.
     */
    @Override
    public void onFaceImageCaptured(String base64, String bestImg) {
        Bitmap b = BitmapUtil.base64Img2Bitmap(base64);
        faceAndIdComparision(b, bestImg);
    }
}
