/*
 * Runs face capture on a pad screen, submits the captured image for verification and reports the
 * outcome through EventBusOutUtils events. The IFaceCompareView and base-activity overrides are
 * the entry points. onFaceComparisonRequest sends the image through faceAndIdComparision to
 * UserBizV2.faceCertV2 when the type extra is businessCodeAuthV2, toFailedActivity shows a retry
 * dialog, and faceAndIdComparisonFail opens CertifyFailPadActivity. The exit and error dialogs
 * pause detection while they are open and resume it when the user chooses to continue. A
 * successful response cancels the inherited detectTimer before the page closes.
 */
package com.pingan.business.face.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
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
import com.garneren.lib.authnet.resp.FaceAndIdComparisonErrorResp;
import com.garneren.lib.authnet.resp.PinganFaceCertResp;
import com.pingan.business.face.platform.iview.IFaceCompareView;
import com.pingan.business.face.platform.presenter.FaceComparePresenter;
import com.pingan.business.face.platform.view.FaceCircleProcessView;
import com.pingan.business.face.platform.view.FaceShadeView;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.pingan.lib.platform.event.EventBusOutUtils;
import com.pingan.lib.platform.user.UrlConstants;
import com.pingan.lib.platform.util.ScreenUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class FaceComparePadActivity extends BaseFaceDetectPadActivity implements View.OnClickListener, IFaceCompareView {
    /**
     * 人脸视图外圈的圆形进度条
     */
    FaceCircleProcessView circleProcessView;
    /**
     * 人脸框阴影背景
     */
    FaceShadeView shadeView;
    /**
     * 超时之后弹出的提示弹窗，确认后重新检测
     */
    ConfirmDialogFragment normalErrorDialog;
    /**
     * 多次超时的弹窗，只能选择退出
     */
    ConfirmDialogFragment manyTimesErrorDialog;
    /**
     * 退出提醒弹窗
     */
    private ConfirmDialogFragment exitDialog;
    private TextView areaView,timeTv;

    private FrameLayout   frameLayout;
    private byte[]        mFaceBytes;
    private String        mRealName;
    private Context       mContext;
    /**
     * Filled from a successful faceCertV2 response and sent with the success event or in the
     * success-screen bundle.
     */
    private String        mBizNo;
    /**
     * 人脸认证业务
     */
    private FaceComparePresenter faceComparePresenter;
    /**
     * The empty-string defaults remain when no extras arrive. When extras do exist, a missing key
     * overwrites its field with null, and the constant-first equals check on faceType still
     * handles that null.
     */
    private String businessCode = "";
    private String appId        = "";
    private String cardNo       ="";
    private String faceType       ="";
    /**
     * Runs the delayed step of gotoSuccess. onDestroy removes all of its pending callbacks.
     */
    android.os.Handler  handler   = new android.os.Handler();

    @Override
    public int getTitleBarOffset() {
        return 0;
    }

    @Override
    public TextView getTimeView() {
        return (TextView) findViewById(R.id.user_tv_time);
    }

    @Override
    public TextView getHintView() {
        return (TextView) findViewById(R.id.user_tv_face_hint);
    }

    @Override
    public FrameLayout getFrameLayout() {
        // Null until onCreate has set the content view.
        return frameLayout;
    }

    int faceStatus = 0;


    /**
     * 人脸比对失败,根据失败类型判断需要跳转页面 以及各跳转页面显示的信息
     *
     * @param apiCode   errorType
     * @param errorMsg
     */
    @Override
    public void faceAndIdComparisonFail(String apiCode, String errorMsg) {
        dismissLoading();
        try {
            // A message that contains a brace is parsed as a JSON error body: its msg becomes the
            // fail-screen message and data.remainTimes the remaining-attempt count. Plain text
            // such as "timeout" is passed through as the message. CERT_TYPE is 1 on every path.
            if(errorMsg.contains("{")) {
                FaceAndIdComparisonErrorResp faceAndIdComparisonErrorResp = new Gson().fromJson(errorMsg, FaceAndIdComparisonErrorResp.class);
                Bundle bundle = new Bundle();
                bundle.putInt("CERT_TYPE", 1);
                if(faceAndIdComparisonErrorResp!=null) {
                    bundle.putString("CERT_FAIL_MSG", faceAndIdComparisonErrorResp.getMsg());
                }
                if (faceAndIdComparisonErrorResp.getData() != null) {
                    bundle.putInt("CERT_FAIL_REMAIN_COUNT", faceAndIdComparisonErrorResp.getData().getRemainTimes());
                }
                actionStart(CertifyFailPadActivity.class, bundle);
            }
            else
            {
                Bundle bundle = new Bundle();
                bundle.putInt("CERT_TYPE", 1);
                bundle.putString("CERT_FAIL_MSG", errorMsg);
                actionStart(CertifyFailPadActivity.class, bundle);
            }
        }
        catch (Exception e){
            // Any failure while parsing or reading the body, including malformed JSON, falls back
            // to showing the raw message.
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putInt("CERT_TYPE", 1);
            bundle.putString("CERT_FAIL_MSG", errorMsg);
            actionStart(CertifyFailPadActivity.class, bundle);
        }
    }



    @Override
    public void faceAndIdComparisonSuccForRegist(PinganFaceCertResp response) {

    }





    /**
     * Passes the image path, the second argument unchanged and businessCode to faceCertV2. Both
     * callbacks dismiss the loading view.
     */
    private void authByBase64(String imgPath,String idCardPath) {
        UserBizV2.faceCertV2(imgPath, idCardPath, businessCode).subscribe(new BaseRespV2Observer<Object>() {
            @Override
            public void onError(String errorDesc) {
                // When the page is already finishing, an error reports nothing, so no fail event
                // follows a close.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                EventBusOutUtils.postBusinessCodeFaceFail(1);
                finish();
            }

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                dismissLoading();
                // The response is turned into text and parsed again as a JSON object. Only an
                // object with an operationalKey member counts as success.
                JsonObject asJsonObject = new Gson().fromJson(String.valueOf(response), JsonObject.class);
                if (asJsonObject.has("operationalKey")) {
                    // The serialized object becomes mBizNo and is posted with the success event.
                    String opkey = String.valueOf(asJsonObject);
                    mBizNo = opkey;
                    circleProcessView.setCenterColor("#80000000");
                    circleProcessView.setProgress(60);
                    dismissLoading();
                    // Stops the inherited detection timer before the success event is posted and
                    // the page closes.
                    CountDownTimer timer = detectTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    EventBusOutUtils.postBusinessCodeFaceSuccess(1, mBizNo);
                    finish();
                } else {
                    // Without operationalKey, the local onError runs: it posts the fail event and
                    // finishes unless the page is already finishing. The detection timer is then
                    // cancelled as well.
                    onError("操作异常");
                    dismissLoading();
                    CountDownTimer timer = detectTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                }

            }

        });
    }



    /**
     * 按业务类型发起人脸比对
     */
    private void faceAndIdComparision(String imgPath,String realName) {
        // The unsupported-type branch only toasts and finishes, and it posts no result event.
        showLoading("", false);
        if("businessCodeAuthV2".equals(faceType)){
            authByBase64(imgPath, realName);
        }else{
            ToastUtils.toastMsg("不支持的业务");
            finish();
        }
    }



    /**
     * 人脸比对成功，跳转到认证成功
     */
    private void gotoSuccess() {
        // Progress jumps to 60, then after 100 ms to 100, just before the success screen opens
        // with CERT_TYPE 1 and the business number. onDestroy clears the handler callbacks, so a
        // destroyed page never runs the delayed step.
        Bundle bundle = new Bundle();
        bundle.putInt("CERT_TYPE", 1);
        bundle.putString("CERT_BIZ_NO", mBizNo);
        circleProcessView.setCenterColor("#80000000");
        circleProcessView.setProgress(60);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                circleProcessView.setProgress(100);
                actionStart(CertifySuccPadActivity.class, bundle);
                FaceComparePadActivity.this.finish();
            }
        }, 100);

    }


    /**
     * 显示退出弹窗
     */

    private void showChooseDialog() {
        // Detection is paused first so nothing is captured while the user decides. The dialog is
        // built once and reused.
        pauseFaceDetect();
        if (exitDialog == null) {
            exitDialog = new ConfirmDialogFragment.Builder()
                    .setDesc(getString(R.string.face_cert_exit_tips))
                    .setCloseTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
                    .setConfirmTextColor(getResources().getColor(R.color.black_666666))
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment fragment) {
                            // Confirming exits the flow: a cancel event for type 1 is posted and
                            // the page closes.
                            fragment.dismiss();
                            EventBusOutUtils.postCertOnlyCancel(1);
                            finish();
                        }
                    }).setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                        @Override
                        public void onClose(ConfirmDialogFragment fragment) {
                            // Closing the dialog returns to capture by resuming detection.
                            fragment.dismiss();
                            resumeFaceDetect();
                        }
                    }).build();
        }
        exitDialog.show(getSupportFragmentManager(), "exitDialog");

    }




    /**
     * 探测到人脸以后，弹出普通错误提示：超时，再刷新一次
     */
    private void showFaceLoginErrorDialog(String title, String errMsg) {
        if (isFinishing()) {
            return;
        }
        //显示aletDialog时，判断多次出错dialog是否显示
        if (manyTimesErrorDialog != null && manyTimesErrorDialog.getDialog() != null && manyTimesErrorDialog.getDialog().isShowing()) {
            return;
        }
        pauseFaceDetect();
        // Built only when no instance is held, so a second call before confirmation reuses the
        // first title and message. Confirming clears the field, so the next timeout builds a fresh
        // dialog.
        if (normalErrorDialog == null) {
            normalErrorDialog = new ConfirmDialogFragment.Builder()
                    .setTitle(title)
                    .setDesc(errMsg)
                    .setConfirmText(getString(R.string.user_retry))
                    .setConfirmTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
                    .setHideCloseButton(true)
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment fragment) {
                            // With the close button hidden, retry is the only way out, and it
                            // resumes detection.
                            fragment.dismiss();
                            normalErrorDialog = null;
                            resumeFaceDetect();

                        }
                    }).build();
        }
        normalErrorDialog.show(getSupportFragmentManager(), "errorNormalDialog");

    }

    /**
     * 这种类型的 错误提示，弹窗必须点击才能消失
     */
    private void showFaceLoginErrorManyTimesDialog(String title, String content) {
        if (isFinishing()) {
            return;
        }

        //显示多次出错弹窗时，判断普通错误弹窗是否显示
        if (normalErrorDialog != null && normalErrorDialog.getDialog() != null && normalErrorDialog.getDialog().isShowing()) {
            return;
        }
        pauseFaceDetect();
        // Both buttons drop the instance and go through onBackPressed, which opens the exit dialog
        // rather than finishing directly.
        if (manyTimesErrorDialog == null) {
            manyTimesErrorDialog = new ConfirmDialogFragment.Builder()
                    .setTitle(title)
                    .setDesc(content)
                    .setConfirmText(getString(R.string.user_else_login))
                    .setConfirmTextColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR))
                    .setCloseText(getString(R.string.cancel))
                    .setCloseTextColor(getResources().getColor(R.color.black_666666))
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment fragment) {
                            fragment.dismiss();
                            manyTimesErrorDialog = null;
                            FaceComparePadActivity.this.onBackPressed();
                        }
                    }).setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                        @Override
                        public void onClose(ConfirmDialogFragment fragment) {
                            fragment.dismiss();
                            manyTimesErrorDialog = null;
                            FaceComparePadActivity.this.onBackPressed();
                        }
                    }).build();
        }
        manyTimesErrorDialog.show(getSupportFragmentManager(), "errorMoreTimesDialog");

    }


    @Override
    public boolean isExitDialogShowing() {
        // True only when the dialog has been built, holds a Dialog and that Dialog is showing.
        if (exitDialog != null && exitDialog.getDialog() != null && exitDialog.getDialog().isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the page directly; it always goes through the exit dialog.
        showChooseDialog();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 宽屏竖向时切换为横屏，初始化视图并读取业务参数
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that is wider than tall but reported as portrait is switched to landscape. The
        // orientation request can recreate the activity.
        if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        mContext = this;
        // Registered so that onEventRefresh receives FACE_ONLY_FAIL events. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        faceComparePresenter = new FaceComparePresenter(FaceComparePadActivity.this);
        setContentView(R.layout.face_actiivty_face_pad_identify);
        frameLayout = (FrameLayout) findViewById(R.id.user_frameLayout);
        circleProcessView = (FaceCircleProcessView) findViewById(R.id.cpv_face);
        shadeView = (FaceShadeView) findViewById(R.id.user_imageview);
        areaView = (TextView) findViewById(R.id.face_area_name);
        if (!TextUtils.isEmpty(PAAuthAppProxy.PLATFORM_NAME)) {
            areaView.setText(PAAuthAppProxy.PLATFORM_NAME);
            areaView.setVisibility(View.VISIBLE);
        } else {
            areaView.setVisibility(View.GONE);
        }


        // Reads the name, card number, business code and the type that selects the verification
        // path. A launch without extras keeps the defaults.
        Bundle intent = getIntent().getExtras();
        appId = UrlConstants.appId;
        if (intent != null) {
            mRealName = intent.getString("NAME");
            cardNo = intent.getString("CARDNO");
            businessCode = intent.getString("businessCode");
            faceType = intent.getString("type");
        }


        // Posted so it runs after layout, when shadeView has its measured size. For example, a 400
        // by 300 shade gives a 400 by 600 circle view.
        circleProcessView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) circleProcessView.getLayoutParams();
                lps.width = shadeView.getWidth();
                lps.height = shadeView.getHeight() * 2;
                circleProcessView.setLayoutParams(lps);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        faceComparePresenter.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message, including the delayed step
            // of gotoSuccess.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(BaseEvent event) {
        String tag = event.getTag();
        // Only the FACE_ONLY_FAIL tag closes the page; any other BaseEvent is ignored.
        if ("FACE_ONLY_FAIL".equals(tag)) {
            finish();
        }
    }

    /**
     * 将bitmap保存到sdcard目录并通知媒体库扫描
     *
     * @return 成功返回2，失败返回-1
     */
    public int saveImageToGallery(Bitmap bmp) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取sdcard目录下的一个文件夹
        // The file goes in a folder named erweima16 under the external storage root, which is
        // created when missing. The result of mkdirs is not checked, so a folder that cannot be
        // made shows up later as a FileNotFoundException and a -1 result.
        File appDir = new File(path, "erweima16");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long time = System.currentTimeMillis();
        // The name comes from the current time to the second. Two saves within the same second
        // therefore write the same file, and the later one replaces the earlier.
        String     date     = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        String     fileName = date + ".jpg";
        File       file     = new File(appDir, fileName);
        int        result   = -1;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // compress：需要传递一个流，Bitmap提供了一个公开的方法可以直接写出图片
            // quality：压缩后的图片质量   0~100
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            //file的路径，更新哪里的，更新成什么
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            // 2 is returned only after compress, flush and the media-scan broadcast have all run
            // without an exception.
            result = 2;
        } catch (FileNotFoundException e) {
            result = -1;
            e.printStackTrace();
        } catch (IOException e) {
            result = -1;
            e.printStackTrace();
        } finally {

            // The stream is closed on every path. A close failure is logged and leaves the result
            // unchanged.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void toFailedActivity(String messagePara) {
        // The passed message is not used; the fixed timeout title and content open the retry
        // dialog.
        showFaceLoginErrorDialog(getString(R.string.face_cert_timeout_title), getString(R.string.face_cert_timeout_content));
    }




    @Override
    public void applyThemeTipColor(@Nullable Bundle savedInstanceState) {
        // The tip colour follows the app-wide theme colour.
        setTipColor(Color.parseColor(PAAuthAppProxy.THEME_COLOR));
    }

    @Override
    public void onFaceComparisonRequest(String imgPath,String realName) {

        // Entry point for a captured image. The second argument reaches faceCertV2 unchanged.
        faceAndIdComparision(imgPath, realName);
    }


}
