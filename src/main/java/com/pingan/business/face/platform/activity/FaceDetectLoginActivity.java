/*
 * Runs the face-capture login screen by supplying views and hooks to BaseFaceDetectActivity and
 * sending the captured face to the server. loginByFace picks the V2 or the legacy request from
 * UrlConstants.apiVersion and shows a loading indicator. On success it fills the progress ring and
 * posts the ticket, openId and sessionId as a login-success event before finishing. On error it
 * shows a retry dialog that pauses detection until confirmed. Back, the title bar's left button
 * and both buttons of the "many times" dialog post a login-cancel event.
 */
package com.pingan.business.face.platform.activity;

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
import com.garneren.business.face.platform.R;
import com.garneren.lib.authnet.UserBiz;
import com.garneren.lib.authnet.UserBizV2;
import com.garneren.lib.authnet.resp.BaseRespV2Observer;
import com.garneren.lib.authnet.resp.FaceAndIdComparisonErrorResp;
import com.garneren.lib.authnet.resp.GetTicketByFaceResp;
import com.pingan.business.face.platform.util.BitmapUtil;
import com.pingan.business.face.platform.view.FaceCircleProcessView;
import com.pingan.business.face.platform.view.FaceShadeView;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.pingan.lib.platform.event.EventBusOutUtils;
import com.pingan.lib.platform.user.UrlConstants;
import com.pingan.lib.platform.widget.CommonTitleView;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;

import io.reactivex.annotations.Nullable;

import io.reactivex.Observable;

public class FaceDetectLoginActivity extends BaseFaceDetectActivity {

  TextView timeText;
  FrameLayout frameLayout;
  FaceCircleProcessView circleProcessView;
  FaceShadeView shadeView;
  TextView hintText;
  /**
   * Created with the activity, so it runs on the main thread; it only carries the delayed success
   * step, and onDestroy clears it.
   */
  Handler handler = new Handler();
  CommonTitleView titleView;
  ConfirmDialogFragment normalErrorDialog;
  ConfirmDialogFragment manyTimesErrorDialog;

  /**
   * Sent with every face request; stays empty when the intent has no extras.
   */
  private String phoneNumber = "";

  @Override
  public int getTipResId() {
    return 0;
  }

  @Override
  public boolean isLivenessRequired() {
    return false;
  }

  @Override
  public TextView getTimeText() {
    return timeText;
  }

  @Override
  public TextView getHintText() {
    return hintText;
  }

  @Override
  public FrameLayout getFrameLayout() {
    return frameLayout;
  }


  @Override
  public boolean isErrorDialogShowing() {
    // A dialog counts only while its fragment has a live Dialog that is showing, so a built but
    // dismissed fragment reports false.
    if (normalErrorDialog != null && normalErrorDialog.getDialog() != null && normalErrorDialog.getDialog().isShowing()) {
      return true;
    } else if (manyTimesErrorDialog != null && manyTimesErrorDialog.getDialog() != null && manyTimesErrorDialog.getDialog().isShowing()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onBackPressed() {
    // super finishes the activity first; the cancel event is then posted on every back path,
    // including those triggered from the error dialogs.
    super.onBackPressed();
    EventBusOutUtils.postLoginCancle();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.face_auth_actiivty_face_detect);

    timeText = (TextView) findViewById(R.id.user_tv_time);
    frameLayout = (FrameLayout) findViewById(R.id.user_frameLayout);
    circleProcessView = (FaceCircleProcessView) findViewById(R.id.cpv_face);
    shadeView = (FaceShadeView) findViewById(R.id.user_imageview);
    TextView tvFaceArea = (TextView) findViewById(R.id.face_area_name);
    if (!TextUtils.isEmpty(PAAuthAppProxy.PLATFORM_NAME)) {
      tvFaceArea.setText(PAAuthAppProxy.PLATFORM_NAME);
      tvFaceArea.setVisibility(View.VISIBLE);
    } else {
      tvFaceArea.setVisibility(View.GONE);
    }


    hintText = (TextView) findViewById(R.id.user_tv_face_hint);
    titleView = (CommonTitleView) findViewById(R.id.user_title_bar);

    titleView.setOnLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBusOutUtils.postLoginCancle();
        finish();
      }
    });

    // Posted so it runs after layout, when shadeView has real sizes; run directly in onCreate,
    // both would be 0. Example: a 900x1200 shade gives a 900x800 ring.
    circleProcessView.post(new Runnable() {
      @Override
      public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleProcessView.getLayoutParams();
        layoutParams.width = shadeView.getWidth();
        layoutParams.height = (int) (shadeView.getHeight() / 1.5);
        circleProcessView.setLayoutParams(layoutParams);
      }
    });

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Bundle.getString returns null when the key is absent, which replaces the empty default.
      phoneNumber = bundle.getString("MOBILE_NUMBER");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Drops a pending success runnable, so login success is not posted and finish is not called
      // after destroy.
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void toFailedActivity(String retCode) {
    // retCode is not used; every failure shows the same timeout dialog.
    showFaceLoginErrorDialog(getString(R.string.user_login_fail_face_title_timeout), getString(R.string.user_login_fail_face_timeout));
  }

  @Override
  public void applyThemeColor(@Nullable Bundle savedInstanceState) {
    // Color.parseColor throws IllegalArgumentException if THEME_COLOR is not a valid color string.
    setTipColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR));
  }

  /**
   * Gives the anonymous observer an explicit activity reference to reach the private dialog
   * method.
   */
  public static void showFaceLoginError(final FaceDetectLoginActivity activity, String title, String desc) {
    activity.showFaceLoginErrorDialog(title, desc);
  }

  @Override
  public void loginByFace(String bestImageBase64, String deltaBase64) {
    showLoading("", false);
    Observable ticketByFace;
    // V2 sends the base64 image, the delta and the phone; the legacy path decodes the image to a
    // Bitmap, re-encodes it to bytes and drops the delta.
    if ("V2".equals(UrlConstants.apiVersion)) {
      ticketByFace = UserBizV2.getTicketByFace(bestImageBase64, deltaBase64, phoneNumber);
    } else {
      Bitmap b = BitmapUtil.base64Img2Bitmap(bestImageBase64);
      ticketByFace = UserBiz.getTicketByFace(BitmapUtil.bitmap2Bytes(b), phoneNumber);
    }

    ticketByFace.subscribe(new BaseRespV2Observer<GetTicketByFaceResp>() {

      @Override
      public void onError(String errorMsg) {
        // No UI work once the activity is finishing, since dialogs cannot be shown on it.
        if (isFinishing()) {
          return;
        }
        dismissLoading();
        try {
          // The error text is read as JSON for its msg field; any exception, including a null
          // result, falls back to showing the raw text.
          FaceAndIdComparisonErrorResp resp = new Gson().fromJson(errorMsg, FaceAndIdComparisonErrorResp.class);
          showFaceLoginError(FaceDetectLoginActivity.this, getString(R.string.user_login_fail_face_title), resp.getMsg());
        } catch (Exception e) {
          e.printStackTrace();
          showFaceLoginError(FaceDetectLoginActivity.this, getString(R.string.user_login_fail_face_title), errorMsg);
        }

      }

      @Override
      public void onSuccess(final GetTicketByFaceResp response) {
        super.onSuccess(response);
        dismissLoading();
        // The ring shows 60 with a half-transparent dark center, then 100 after 100 ms, so the
        // intermediate state can render before the event and finish.
        circleProcessView.setCenterColor("#80000000");
        circleProcessView.setProgress(60);
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            circleProcessView.setProgress(100);
            EventBusOutUtils.postLoginSuccessWithOpenid(response.getTicket(),response.getOpenId(),response.getSessionId());
            FaceDetectLoginActivity.this.finish();
          }
        }, 100L);
      }
    });
  }


  private void showFaceLoginErrorDialog(String title, String desc) {
    // Avoids showing a fragment on an activity that is going away.
    if (isFinishing()) {
      return;
    }
    // The "many times" dialog takes precedence: no normal dialog is stacked over it.
    if (null != manyTimesErrorDialog && null != manyTimesErrorDialog.getDialog() && manyTimesErrorDialog.getDialog().isShowing()) {
      return;
    }
    // Detection stays paused until the confirm button resumes it.
    pauseFaceDetect();
    // Built once and reused while the field is set, so a repeat call re-shows the first title and
    // desc; confirm clears the field so the next error builds a fresh dialog.
    if (normalErrorDialog == null) {
      normalErrorDialog = new ConfirmDialogFragment.Builder()
              .setTitle(title)
              .setDesc(desc)
              .setConfirmText(getString(R.string.user_retry))
              .setConfirmTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
              .setHideCloseButton(true)
              .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                @Override
                public void onConfirm(ConfirmDialogFragment dialog) {
                  dialog.dismiss();
                  normalErrorDialog = null;
                  resumeFaceDetect();
                }
              }).build();
    }
    // Fixed tag; the other dialog uses a different one.
    normalErrorDialog.show(getSupportFragmentManager(), "errorNormalDialog");
  }

  private void showFaceLoginErrorManyTimesDialog(String title, String desc) {
    if (isFinishing()) {
      return;
    }
    // Mirror of the check in showFaceLoginErrorDialog: only one error dialog is shown at a time.
    if (null != normalErrorDialog && null != normalErrorDialog.getDialog() && normalErrorDialog.getDialog().isShowing()) {
      return;
    }
    pauseFaceDetect();
    if (manyTimesErrorDialog == null) {
      manyTimesErrorDialog = new ConfirmDialogFragment.Builder()
              .setTitle(title)
              .setDesc(desc)
              .setConfirmText(getString(R.string.user_else_login))
              .setConfirmTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
              .setCloseText(getString(R.string.cancel))
              .setCloseTextColor(R.color.black_666666)
              .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                @Override
                public void onConfirm(ConfirmDialogFragment dialog) {
                  dialog.dismiss();
                  // Cleared before leaving so isErrorDialogShowing and the mutual-exclusion checks
                  // no longer see it.
                  manyTimesErrorDialog = null;
                  onBackPressed();
                }
              })
              .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                @Override
                public void onClose(ConfirmDialogFragment dialog) {
                  dialog.dismiss();
                  manyTimesErrorDialog = null;
                  onBackPressed();
                }
              })
              .build();
    }
    manyTimesErrorDialog.show(getSupportFragmentManager(), "errorMoreTimesDialog");
  }

  public class LoginError {
  }
}
