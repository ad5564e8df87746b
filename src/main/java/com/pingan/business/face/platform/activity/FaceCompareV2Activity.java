/*
 * Runs a face-capture screen: when the base detector supplies a captured image and token, it sends
 * them to one of several backend endpoints chosen by the "type" extra, then reports the outcome.
 * onCreate must run first, because it fills the identity, session and QR fields that each branch
 * of faceAndIdComparision passes on. Certification branches store a result string in mBizNo and
 * reach the success screen through gotoSuccess. Other branches post an EventBus result and finish.
 * Failures lead either to a retry dialog or to faceAndIdComparisonFail, which opens the failure
 * screen. Back, the title's left button and the many-times dialog all lead to an exit dialog that
 * pauses detection and, on confirm, posts a cancel event chosen by the same type.
 */
package com.pingan.business.face.platform.activity;

import android.content.Context;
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
import com.garneren.lib.authnet.UserBizV2;
import com.garneren.lib.authnet.resp.BaseRespV2Observer;
import com.garneren.lib.authnet.resp.CommonFaceCertResp;
import com.garneren.lib.authnet.resp.FaceAndIdComparisonErrorResp;
import com.garneren.lib.authnet.resp.GetCorListByFaceResp;
import com.garneren.lib.authnet.resp.LegalFaceCertResp;
import com.garneren.lib.authnet.resp.PinganFaceCertResp;
import com.garneren.lib.authnet.resp.TwiceCertResp;
import com.pingan.business.face.platform.iview.IFaceCompareView;
import com.pingan.business.face.platform.presenter.FaceComparePresenter;
import com.pingan.business.face.platform.view.FaceCircleProcessView;
import com.pingan.business.face.platform.view.FaceShadeView;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.pingan.lib.platform.event.EventBusOutUtils;
import com.pingan.lib.platform.user.UrlConstants;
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

/**
 * Acts as the view for FaceComparePresenter and as the click listener for the title bar's left
 * button.
 */
public class FaceCompareV2Activity extends BaseFaceDetectActivity
		implements View.OnClickListener, IFaceCompareView {

	/**
	 * Built once, the first time showChooseDialog runs, and reused after that;
	 * isErrorDialogShowing also checks it.
	 */
	private ConfirmDialogFragment exitDialog;
	private ConfirmDialogFragment overTimeDialog;
	private FaceComparePresenter faceComparePresenter;
	private Context mContext;

	/**
	 * Identity fields read from the launch extras in onCreate; the faceRegister branch passes
	 * mIDCard and mRealName to the presenter.
	 */
	private String mIDCard;
	private String mRealName;
	private String mCardType;
	/**
	 * The empty defaults are overwritten in onCreate whenever extras exist, and Bundle.getString
	 * returns null for an absent key, so these can be null by the time a branch uses them.
	 */
	private String cardNo = "";
	private String corId = "";
	private String handlerId = "";
	private String operationCode = "";
	private String businessCode = "";
	private String qrSerialNum = "";
	/**
	 * Result text handed to the success screen as CERT_BIZ_NO; its content depends on the branch:
	 * a ticket, an operation code, a JSON string of the response, or the literal "success".
	 */
	private String mBizNo;
	/**
	 * Added to every success and failure bundle as "isCertOnly".
	 */
	private boolean isCertOnly = false;
	/**
	 * Selects the backend branch in faceAndIdComparision and the cancel event in showChooseDialog;
	 * it is compared with equals, so a null type falls to the unsupported branch.
	 */
	private String faceType = "";
	private TextView tvFaceHint;
	private TextView timeTv;
	private FrameLayout frameLayout;

	FaceCircleProcessView circleProcessView;
	FaceShadeView faceShadeView;
	/**
	 * Created on the main thread with the activity, so its delayed runnables can touch views;
	 * onDestroy clears them.
	 */
	Handler uiHandler = new Handler();
	private String appId = "";
	private String openId = "";
	private String sessionId = "";


	/**
	 * The two error dialogs exclude each other: each show method returns early while the other is
	 * visible, and each field is nulled on confirm so the next error builds a fresh dialog with
	 * new text.
	 */
	ConfirmDialogFragment errorDialog;
	ConfirmDialogFragment errorManyTimesDialog;

	/**
	 * Extra keys read in onCreate for the ID number and the real name.
	 */
	public static final String EXTRA_PARAM_ID_CARD = "IDcard";
	public static final String EXTRA_PARAM_REAL_NAME = "name";
	private TextView areaView;


	@Override
	public int getFaceDetectLayoutType() {
		return 0;
	}

	/**
	 * Called by the base detector with the captured image and its token; everything else goes
	 * through the type dispatcher.
	 */
	@Override
	public void startFaceCompare(String imageData, String imageToken) {
		faceAndIdComparision(imageData, imageToken);
	}

	/**
	 * Hands the activity's views to the base class, which drives the countdown text and the hint
	 * text through them.
	 */
	@Override
	public TextView getTimeView() {
		return timeTv;
	}

	@Override
	public TextView getFaceHintView() {
		return tvFaceHint;
	}

	/**
	 * 人脸识别失败
	 */
	@Override
	public void faceAndIdComparisonFail(String requestID, String failInfo) {
		dismissLoading();
		try {
			// A "{" anywhere marks the text as JSON; for example, "timeout" takes the else branch
			// and shows "timeout" as CERT_FAIL_MSG.
			if (failInfo.contains("{")) {
				FaceAndIdComparisonErrorResp response = new Gson().fromJson(failInfo, FaceAndIdComparisonErrorResp.class);
				Bundle bundle = new Bundle();
				bundle.putInt("CERT_TYPE", 1);
				bundle.putBoolean("isCertOnly", isCertOnly);
				if (response != null) {
					bundle.putString("CERT_FAIL_MSG", response.getMsg());
				}
				if (response.getData() != null)
					bundle.putInt("CERT_FAIL_REMAIN_COUNT", response.getData().getRemainTimes());
				actionStart(CertifyFailActivity.class, bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("CERT_TYPE", 1);
				bundle.putBoolean("isCertOnly", isCertOnly);
				bundle.putString("CERT_FAIL_MSG", failInfo);
				actionStart(CertifyFailActivity.class, bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCertOnly", isCertOnly);
			bundle.putInt("CERT_TYPE", 1);
			bundle.putString("CERT_FAIL_MSG", failInfo);
			actionStart(CertifyFailActivity.class, bundle);
		}
	}

	/**
	 * 普通人脸注册成功
	 */
	@Override
	public void faceAndIdComparisonSuccForRegist(PinganFaceCertResp data) {
		dismissLoading();
		// Cancelling the countdown stops the base class's timer from firing after a successful
		// result.
		if (mCountDownTimer != null)
			mCountDownTimer.cancel();
		this.mBizNo = data.getBizNo();
		gotoSuccess();
	}

	@Override
	public FrameLayout getFrameLayout() {
		return frameLayout;
	}

	@Override
	public boolean isErrorDialogShowing() {
		if ((null != exitDialog && null != exitDialog.getDialog() && exitDialog.getDialog().isShowing()) || (null != overTimeDialog && null != overTimeDialog.getDialog() && overTimeDialog.getDialog().isShowing())) {
			return true;
		}
		return false;
	}

	/**
	 * xCoordinate is ignored; any timeout shows the retryable error dialog with the timeout texts.
	 */
	@Override
	public void toFailedActivity(String xCoordinate) {
		showFaceLoginErrorDialog(getString(R.string.face_cert_timeout_title), getString(R.string.face_cert_timeout_content));
	}

	/**
	 * 人脸比对，根据 faceType 调用对应的业务接口
	 */
	private void faceAndIdComparision(final String faceData, String token) {
		// Loading is shown before the request; each network callback dismisses it, and the three
		// local branches dismiss or hand off on their own.
		showLoading("", false);
		// Every branch that leaves these null returns before the subscribe at the end, so
		// subscribe always has both set.
		Observable call = null;
		BaseRespV2Observer observer = null;
		if ("facepwd".equals(faceType)) {
			call = UserBizV2.getCorTicketByFace(faceData, token, corId, handlerId);
			observer = new BaseRespV2Observer<Object>() {
				@Override
				public void onError(String code) {
					// The response can arrive after the user has left the screen; this guard
					// avoids showing dialogs on a finishing activity.
					if (isFinishing()) return;
					dismissLoading();
					try {
						// A message in the error body gives a retry dialog; a body without one
						// gives the many-times dialog; a body that cannot be parsed shows the raw
						// code in the retry dialog.
						FaceAndIdComparisonErrorResp errordata = new Gson().fromJson(code, FaceAndIdComparisonErrorResp.class);
						if (errordata != null && !TextUtils.isEmpty(errordata.getMsg())) {
							showFaceLoginErrorDialog(getString(R.string.user_login_fail_face_title), errordata.getMsg());
						} else {
							showFaceLoginErrorManyTimesDialog("人脸登录失败", "请稍后再试");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showFaceLoginErrorDialog(getString(R.string.user_login_fail_face_title), code);
					}
					return;
				}

				@Override
				public void onSuccess(Object data) {
					super.onSuccess(data);
					dismissLoading();
					// The progress ring is set to 60, then to 100 after 100 ms, so the full ring
					// is visible before the result is posted and the screen closes.
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							circleProcessView.setProgress(100);
							// data is turned into text, parsed as a JSON object and turned back
							// into text, so the event always carries a JSON string.
							EventBusOutUtils.postgetCorTicketByFaceSuccess(String.valueOf(new Gson().fromJson(String.valueOf(data), JsonObject.class)));
							finish();
						}
					}, 100);

				}
			};
		} else if ("facelist".equals(faceType)) {
			// Uses the same error handling as facepwd; on success the typed response is serialized
			// with Gson and posted through the same event.
			call = UserBizV2.getCorInfoListByFace(faceData, token, appId, cardNo);
			observer = new BaseRespV2Observer<GetCorListByFaceResp>() {
				@Override
				public void onError(String code) {
					if (isFinishing()) return;
					dismissLoading();
					try {
						FaceAndIdComparisonErrorResp errordata = new Gson().fromJson(code, FaceAndIdComparisonErrorResp.class);
						if (errordata != null && !TextUtils.isEmpty(errordata.getMsg())) {
							showFaceLoginErrorDialog(getString(R.string.user_login_fail_face_title), errordata.getMsg());
						} else {
							showFaceLoginErrorManyTimesDialog("人脸登录失败", "请稍后再试");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showFaceLoginErrorDialog(getString(R.string.user_login_fail_face_title), code);
					}
					return;
				}

				@Override
				public void onSuccess(final GetCorListByFaceResp data) {
					super.onSuccess(data);
					dismissLoading();
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							circleProcessView.setProgress(100);
							EventBusOutUtils.postgetCorTicketByFaceSuccess(new Gson().toJson(data));
							finish();
						}
					}, 100);
				}
			};
		} else if ("qrCodeCert".equals(faceType)) {
			// For this branch and the following QR branches, errors go to the failure screen with
			// request id "0" instead of a retry dialog.
			call = UserBizV2.qrCodeCertByFace(faceData, token, operationCode);
			observer = new BaseRespV2Observer<Object>() {
				@Override
				public void onError(String code) {
					if (isFinishing()) return;
					dismissLoading();
					faceAndIdComparisonFail("0", code);
				}

				@Override
				public void onSuccess(Object data) {
					super.onSuccess(data);
					dismissLoading();
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					JsonObject json = new Gson().fromJson(String.valueOf(data), JsonObject.class);
					// The whole response, as JSON text, becomes the business number shown on the
					// success screen.
					mBizNo = String.valueOf(json);
					dismissLoading();
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();
					FaceCompareV2Activity.this.gotoSuccess();
				}
			};
		} else if ("corQrCodeCert".equals(faceType)) {
			// Same as qrCodeCert, but the QR serial number read from the extras is also sent.
			call = UserBizV2.corQrCodeCertByFace(faceData, token, operationCode, qrSerialNum);
			observer = new BaseRespV2Observer<Object>() {
				@Override
				public void onError(String code) {
					if (isFinishing()) return;
					dismissLoading();
					faceAndIdComparisonFail("0", code);
				}

				@Override
				public void onSuccess(Object data) {
					super.onSuccess(data);
					dismissLoading();
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					JsonObject json = new Gson().fromJson(String.valueOf(data), JsonObject.class);
					mBizNo = String.valueOf(json);
					dismissLoading();
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();
					FaceCompareV2Activity.this.gotoSuccess();
				}
			};
		} else if ("legalQrCodeAuth".equals(faceType)) {
			call = UserBizV2.legalCertificationQrCode(faceData, token, qrSerialNum);
			observer = new BaseRespV2Observer<Object>() {
				@Override
				public void onError(String code) {
					if (isFinishing()) return;
					dismissLoading();
					faceAndIdComparisonFail("0", code);
				}

				@Override
				public void onSuccess(Object data) {
					super.onSuccess(data);
					dismissLoading();
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					// The response body is not used, so a fixed marker is passed to the success
					// screen.
					mBizNo = "success";
					dismissLoading();
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();
					FaceCompareV2Activity.this.gotoSuccess();
				}
			};
		} else if ("legalMobileQrCodeAuth".equals(faceType)) {
			call = UserBizV2.legalMobileCertification(faceData, token, corId);
			observer = new BaseRespV2Observer<LegalFaceCertResp>() {
				@Override
				public void onError(String code) {
					if (isFinishing()) return;
					dismissLoading();
					faceAndIdComparisonFail("0", code);
				}

				@Override
				public void onSuccess(LegalFaceCertResp data) {
					super.onSuccess(data);
					dismissLoading();
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					// The ticket from the response becomes the business number.
					mBizNo = data.getTicket();
					dismissLoading();
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();
					FaceCompareV2Activity.this.gotoSuccess();
				}
			};
		} else if ("twiceCertSessionId".equals(faceType)) {
			call = UserBizV2.twiceOpenIdCertByFace(faceData, token, sessionId);
			observer = new BaseRespV2Observer<TwiceCertResp>() {
				@Override
				public void onError(String code) {
					if (isFinishing()) return;
					dismissLoading();
					try {
						faceAndIdComparisonFail("0", code);
					} catch (Exception e) {
						e.printStackTrace();
						faceAndIdComparisonFail("0", code);
					}
				}

				@Override
				public void onSuccess(final TwiceCertResp data) {
					super.onSuccess(data);
					dismissLoading();
					// The full response is serialized to JSON and passed on as the business
					// number.
					mBizNo = String.valueOf(JsonUtils.toJson(data));
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					dismissLoading();
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();
					FaceCompareV2Activity.this.gotoSuccess();
				}
			};
		} else if ("commonFace".equals(faceType)) {
			call = UserBizV2.commonFaceAuth(faceData, token, sessionId);
			observer = new BaseRespV2Observer<CommonFaceCertResp>() {
				@Override
				public void onError(String code) {
					if (isFinishing()) return;
					dismissLoading();
					try {
						faceAndIdComparisonFail("0", code);
					} catch (Exception e) {
						e.printStackTrace();
						faceAndIdComparisonFail("0", code);
					}
				}

				@Override
				public void onSuccess(CommonFaceCertResp data) {
					super.onSuccess(data);
					dismissLoading();
					// The operation code from the response becomes the business number.
					mBizNo = data.getOperationCode();
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					dismissLoading();
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();
					FaceCompareV2Activity.this.gotoSuccess();
				}
			};
		} else if ("personalFaceCert".equals(faceType)) {
			call = UserBizV2.personalFaceCert(faceData,token,sessionId);
			observer = new BaseRespV2Observer<PinganFaceCertResp>() {
				@Override
				public void onError(String code) {
					if (isFinishing()) return;
					dismissLoading();
					try {
						faceAndIdComparisonFail("0", code);
					} catch (Exception e) {
						e.printStackTrace();
						faceAndIdComparisonFail("0", code);
					}
				}

				@Override
				public void onSuccess(PinganFaceCertResp data) {
					super.onSuccess(data);
					dismissLoading();
					// The ticket from the response becomes the business number.
					mBizNo = data.getTicket();
					circleProcessView.setCenterColor("#80000000");
					circleProcessView.setProgress(60);
					dismissLoading();
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();
					FaceCompareV2Activity.this.gotoSuccess();
				}
			};
		} else if ("businessCodeAuthV2".equals(faceType)) {
			// Subscribes in authByBase64 and reports through EventBus rather than the success
			// screen.
			authByBase64(faceData, token);
			return;
		} else if ("FaceData".equals(faceType)) {
			// Makes no network call; the raw image and token are returned through an event.
			faceDataSuccess(faceData, token);
			return;
		} else if ("faceRegister".equals(faceType)) {
			// The session id for registration comes from the "operationalCode" extra; the
			// presenter was created with this activity as its view in onCreate.
			String pinganFaceAuthSessionId = getIntent().getStringExtra("operationalCode");
			faceComparePresenter.pinganFaceCertFromRegistV2(mContext, faceData, token, mIDCard, getIntent().getStringExtra("cardType"), mRealName, pinganFaceAuthSessionId);
			return;
		} else {
			// Reached for any unknown type and for a missing one; the screen closes after the
			// toast.
			ToastUtils.toastMsg("不支持的业务");
			finish();
			return;
		}
		call.subscribe(observer);

	}

	/**
	 * Packs the image and token into a JSON object with the keys imageData and imageToken, stops
	 * the timer, posts the result and finishes.
	 */
	private void faceDataSuccess(final String faceData, String token) {
		JsonObject json = new JsonObject();
		json.addProperty("imageData", faceData);
		json.addProperty("imageToken", token);
		dismissLoading();
		if (mCountDownTimer != null)
			mCountDownTimer.cancel();
		EventBusOutUtils.postFaceDataSuccess(String.valueOf(json));
		finish();
	}

	/**
	 * Errors post a failure event with code 1 and close the screen, with no retry dialog.
	 */
	private void authByBase64(final String faceData, String token) {
		Observable call = null;
		BaseRespV2Observer observer = null;
		call = UserBizV2.faceCertV2(faceData, token, businessCode);
		observer = new BaseRespV2Observer<Object>() {
			@Override
			public void onError(String code) {
				if (isFinishing()) return;
				dismissLoading();
				EventBusOutUtils.postBusinessCodeFaceFail(1);
				finish();
				return;
			}

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				dismissLoading();
				JsonObject json = new Gson().fromJson(String.valueOf(data), JsonObject.class);
				// A response without "operationalKey" counts as an error; onError already posts
				// the failure and finishes, so the lines after it only tidy up the loading state
				// and the timer.
				if (json.has("operationalKey")) {
					mBizNo = String.valueOf(json);
				} else {
					onError("操作异常");
					dismissLoading();
					if (mCountDownTimer != null)
						mCountDownTimer.cancel();
					return;
				}
				circleProcessView.setCenterColor("#80000000");
				circleProcessView.setProgress(60);
				dismissLoading();
				if (mCountDownTimer != null)
					mCountDownTimer.cancel();
				// The JSON text of the whole response, kept in mBizNo, is posted with code 1
				// before the screen closes.
				EventBusOutUtils.postBusinessCodeFaceSuccess(1, mBizNo);
				finish();
			}
		};
		call.subscribe(observer);
	}

	/**
	 * 跳转到人脸识别成功页面
	 */
	private void gotoSuccess() {
		// The bundle is built before the delay so the runnable carries the current mBizNo; the 100
		// ms wait lets the ring reach 100 before the success screen opens.
		Bundle bundle = new Bundle();
		bundle.putInt("CERT_TYPE", 1);
		bundle.putString("CERT_BIZ_NO", this.mBizNo);
		bundle.putBoolean("isCertOnly", isCertOnly);
		circleProcessView.setCenterColor("#80000000");
		circleProcessView.setProgress(60);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				circleProcessView.setProgress(100);
				actionStart(CertifySuccActivity.class, bundle);
				FaceCompareV2Activity.this.finish();
			}
		}, 100);
	}

	/**
	 * Back never closes the screen directly; it always opens the exit confirmation.
	 */
	@Override
	public void onBackPressed() {
		showChooseDialog();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_title_left) {
			showChooseDialog();
		}
	}

	private void showChooseDialog() {
		// Detection is paused first so that no capture completes while the user decides; closing
		// the dialog resumes it.
		pauseFaceDetect();
		if (exitDialog == null) {
			exitDialog = new ConfirmDialogFragment.Builder()
					.setDesc(getString(R.string.face_cert_exit_tips))
					.setCloseTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
					.setConfirmTextColor(getResources().getColor(R.color.black_666666))
					.setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
						@Override
						public void onConfirm(ConfirmDialogFragment dialogFragment) {
							dialogFragment.dismiss();
							// faceType is read when the user confirms, so the reused dialog always
							// posts the cancel event for the current type: faceOnly,
							// businessCodeAuth and businessCodeAuthV2 post a cert-only cancel,
							// FaceData posts a face-data cancel, and every other type posts a
							// certification cancel.
							if ("faceOnly".equals(faceType) || "businessCodeAuth".equals(faceType) || "businessCodeAuthV2".equals(faceType)) {
								EventBusOutUtils.postCertOnlyCancel(1);
							} else if ("FaceData".equals(faceType)) {
								EventBusOutUtils.postFaceDataCancel();
							} else {
								EventBusOutUtils.postCertificationCancle(1);
							}
							finish();
						}
					})
					.setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
						@Override
						public void onClose(ConfirmDialogFragment dialogFragment) {
							dialogFragment.dismiss();
							resumeFaceDetect();
						}
					})
					.build();
		}
		exitDialog.show(getSupportFragmentManager(), "exitDialog");

	}

	@Override
	public void applyThemeTipColor(@Nullable Bundle savedInstanceState) {
		// The tip color comes from the shared theme color string, the same one used for the dialog
		// buttons.
		setTipColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Registration here is matched by the unregister in onDestroy, which lets onEventRefresh
		// receive events.
		EventBus.getDefault().register(this);
		faceComparePresenter = new FaceComparePresenter(this);
		setContentView(R.layout.face_auth_actiivty_face_detect);

		tvFaceHint = (TextView) findViewById(R.id.user_tv_face_hint);
		timeTv = (TextView) findViewById(R.id.user_tv_time);
		frameLayout = (FrameLayout) findViewById(R.id.user_frameLayout);
		circleProcessView = (FaceCircleProcessView) findViewById(R.id.cpv_face);
		faceShadeView = (FaceShadeView) findViewById(R.id.user_imageview);
		areaView = (TextView) findViewById(R.id.face_area_name);
		if (!TextUtils.isEmpty(PAAuthAppProxy.PLATFORM_NAME)) {
			areaView.setText(PAAuthAppProxy.PLATFORM_NAME);
			areaView.setVisibility(View.VISIBLE);
		} else {
			areaView.setVisibility(View.GONE);
		}
		CommonTitleView titleView = (CommonTitleView) findViewById(R.id.user_title_bar);
		titleView.setOnLeftClickListener(this);
		Bundle bundle = getIntent().getExtras();
		// appId is set before the extras are read, and only the facelist branch uses it.
		appId = UrlConstants.appId;
		if (bundle != null) {
			mIDCard = bundle.getString(EXTRA_PARAM_ID_CARD);
			mRealName = bundle.getString(EXTRA_PARAM_REAL_NAME);
			mCardType = bundle.getString("cardType");
			sessionId = bundle.getString("sessionId");
			cardNo = bundle.getString("CARDNO");
			corId = bundle.getString("CORID");
			handlerId = bundle.getString("HANDLERID");
			operationCode = bundle.getString("operationalCode");
			businessCode = bundle.getString("businessCode");
			faceType = bundle.getString("type");
			openId = bundle.getString("openId");
			qrSerialNum = bundle.getString("qrSerialNum");
		}

		// 进度圈宽度与遮罩一致，高度为遮罩高度的 1/1.5
		circleProcessView.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleProcessView.getLayoutParams();
				layoutParams.width = faceShadeView.getWidth();
				layoutParams.height = (int) (faceShadeView.getHeight() / 1.5);
				circleProcessView.setLayoutParams(layoutParams);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		faceComparePresenter.onDestroy();
		// Removing pending runnables stops a delayed progress update, navigation or finish from
		// running after the views are gone.
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventRefresh(BaseEvent event) {
		// Either failure tag closes this screen.
		if ("user_certificate_failed".equals(event.getTag())) {
			finish();
		} else if ("FACE_ONLY_FAIL".equals(event.getTag())) {
			finish();
		}
	}

	private void showFaceLoginErrorDialog(String title, String msg) {
		// Not shown while the many-times dialog is visible; the title and message are fixed when
		// the dialog is built, and confirm clears the field so the next error builds a new dialog
		// with its own text.
		if (isFinishing()) return;
		if (errorManyTimesDialog != null && errorManyTimesDialog.getDialog() != null && errorManyTimesDialog.getDialog().isShowing())
			return;
		pauseFaceDetect();
		if (errorDialog == null) {
			errorDialog = new ConfirmDialogFragment.Builder()
					.setTitle(title)
					.setDesc(msg)
					.setConfirmText(getString(R.string.user_retry))
					.setConfirmTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
					.setHideCloseButton(true)
					.setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
						@Override
						public void onConfirm(ConfirmDialogFragment dialogFragment) {
							dialogFragment.dismiss();
							errorDialog = null;
							resumeFaceDetect();
						}
					})
					.build();
		}
		errorDialog.show(getSupportFragmentManager(), "errorNormalDialog");
	}


	/**
	 * Not shown while the retry dialog is visible; both of its buttons clear the field and go to
	 * onBackPressed, which opens the exit confirmation.
	 */
	private void showFaceLoginErrorManyTimesDialog(String title, String msg) {
		if (isFinishing()) return;
		if (errorDialog != null && errorDialog.getDialog() != null && errorDialog.getDialog().isShowing())
			return;
		pauseFaceDetect();
		if (errorManyTimesDialog == null) {
			errorManyTimesDialog = new ConfirmDialogFragment.Builder()
					.setTitle(title)
					.setDesc(msg)
					.setConfirmText(getString(R.string.user_else_login))
					.setConfirmTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
					.setCloseText(getString(R.string.cancel))
					.setCloseTextColor(getResources().getColor(R.color.black_666666))
					.setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
						@Override
						public void onConfirm(ConfirmDialogFragment dialogFragment) {
							dialogFragment.dismiss();
							errorManyTimesDialog = null;
							onBackPressed();
						}
					})
					.setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {

						@Override
						public void onClose(ConfirmDialogFragment dialogFragment) {
							dialogFragment.dismiss();
							errorManyTimesDialog = null;
							onBackPressed();
						}
					})
					.build();
		}
		errorManyTimesDialog.show(getSupportFragmentManager(), "errorMoreTimesDialog");
	}
}
