/*
 * Builds the screen for reporting an error on an electronic certificate: the user writes a
 * description, enters a phone number and attaches up to two photos, then the presenter submits the
 * report. initView reads the certificate id and data source from the launching Intent and wires
 * the text watchers, the add-photo button and the commit button. Photos come from the camera
 * through the TakePhoto helper, which reports back in takeSuccess, or from a picture-select
 * activity, which reports back in onActivityResult. Both paths append to imagePathList and call
 * showSelectPictures. Every change to the text or the photo list re-runs CommitButtonIsCanClick to
 * enable or dim the commit button. The presenter answers through succeed or fail, and both open
 * the status page.
 */
package com.garneren.business.ecardbag.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.base.BaseEcardActivity;
import com.garneren.business.ecardbag.dialog.ChooseOptionDialog;
import com.garneren.business.ecardbag.iview.IEcardDeletionView;
import com.garneren.business.ecardbag.presenter.EcardErrorRecoveryPresenter;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.ecardbag.net.resq.CardListResp;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.picture.pictureSelect.NewPictureSelectActivity;
import com.garneren.lib.picture.pictureSelect.PictureSelectActivity;
import com.garneren.lib.picture.takephoto.app.TakePhoto;
import com.garneren.lib.picture.takephoto.app.TakePhotoImpl;
import com.garneren.lib.picture.takephoto.compress.CompressConfig;
import com.garneren.lib.picture.takephoto.model.InvokeParam;
import com.garneren.lib.picture.takephoto.model.TContextWrap;
import com.garneren.lib.picture.takephoto.model.TImage;
import com.garneren.lib.picture.takephoto.model.TResult;
import com.garneren.lib.picture.takephoto.model.TakePhotoOptions;
import com.garneren.lib.picture.takephoto.permission.InvokeListener;
import com.garneren.lib.picture.takephoto.permission.PermissionManager;
import com.garneren.lib.picture.takephoto.permission.TakePhotoInvocationHandler;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.pickerview.OptionsPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Description: <电子证照纠错><br>
 */

@Route(path = "/ecard/info/errorecovery")
public class EcardErrorRecoveryActivity extends BaseEcardActivity implements IEcardDeletionView,
        TakePhoto.TakeResultListener, InvokeListener {

    TextView tv_number;
    EditText rdt_description;

    OptionsPickerView pvOptions;

    LinearLayout lltPic;
    ImageView ivAdd;
    TextView tvPicnumber;

    TextView tvCommit;

    EditText edt_phone;

    /**
     * Picks the picker and the counter style: 0 opens NewPictureSelectActivity and shows the "n/2"
     * counter, 1 opens PictureSelectActivity and leaves the counter untouched.
     */
    public int layoutType = 0;

    /**
     * The camera path also asks for storage access because the captured photo is written as a file
     * under the public DCIM folder.
     */
    String[] needCameraPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] needSdcardPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private EcardErrorRecoveryPresenter ecardDelectionPresenter = new
            EcardErrorRecoveryPresenter(this);

    /**
     * Local file paths of the attached photos, in the order they were added; the commit button
     * needs this list to be non-empty.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private String certificateId;
    private String dataSource;
    private List<CardListResp> list;
    private Dialog mLoadingDialog;
    private static final String HAS_SHOW_FEEDBACK_TIPS = "has_show_feedback_tips";
    private static final int REQUEST_CODE_PICTURE_SELECT = 100;
    private TakePhoto takePhoto;
    /**
     * Holds the pending call when PermissionManager answers WAIT in invoke.
     */
    private InvokeParam invokeParam;

    /**
     * Upper limit on attached photos; the picker is asked for Max minus the photos already
     * attached, so with one photo it may return one more.
     */
    private int Max = 2;

    @Override
    public int layoutResId() {
        return R.layout.pasc_ecard_activity_error_recovery;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Both extras are passed unchanged to the presenter on commit.
        certificateId = getIntent().getStringExtra("certificateId");
        dataSource = getIntent().getStringExtra("dataSource");
        tv_number = (TextView) findViewById(R.id.tv_number);
        tvPicnumber = (TextView) findViewById(R.id.tv_picnumber);
        lltPic = (LinearLayout) findViewById(R.id.llt_pic);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        rdt_description = (EditText) findViewById(R.id.rdt_description);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        edt_phone = (EditText) findViewById(R.id.edt_phone);

        // Keeps the character counter current and recomputes the commit button state after every
        // edit of the description.
        rdt_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count includes spaces, although spaces alone do not make the description
                // count as filled in.
                tv_number.setText(editable.length() + "");
                if (CommitButtonIsCanClick()) {
                    tvCommit.setAlpha(1f);
                    tvCommit.setClickable(true);
                    Log.v("EcardDeficiencyActivity", "onTextChanged_true");
                } else {
                    tvCommit.setAlpha(0.3f);
                    tvCommit.setClickable(false);
                    Log.v("EcardDeficiencyActivity", "onTextChanged_false");
                }
            }
        });

        // The phone field uses the shared textWatcher, which recomputes the commit state in
        // onTextChanged rather than afterTextChanged.
        edt_phone.addTextChangedListener(textWatcher);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog stays up until the presenter calls succeed or fail, and both
                // dismiss it.
                showLoading("正在提交反馈");
                ecardDelectionPresenter.startCommit(imagePathList, certificateId,
                        rdt_description.getText().toString(), edt_phone.getText().toString(),
                        dataSource);
            }
        });
        // Starts disabled because every field is empty when the screen opens; the watchers enable
        // it later.
        tvCommit.setClickable(false);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseDialog();
            }
        });
    }

    /**
     * Commit needs all four: a description that is not only spaces, a phone that is not only
     * spaces, a phone of at least 11 characters, and at least one photo. For example, a 10-digit
     * phone "1380013800" fails the length test even when everything else is filled in.
     */
    private boolean CommitButtonIsCanClick() {
        return !(txtIsEmpty(rdt_description.getText().toString()))
                && !(txtIsEmpty(edt_phone.getText().toString())) && edt_phone.getText().toString()
                .length() >= 11 && imagePathList.size() != 0;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (CommitButtonIsCanClick()) {
                tvCommit.setAlpha(1f);
                tvCommit.setClickable(true);
                Log.v("EcardDeficiencyActivity", "onTextChanged_true");
            } else {
                tvCommit.setAlpha(0.3f);
                tvCommit.setClickable(false);
                Log.v("EcardDeficiencyActivity", "onTextChanged_false");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Removes every space and then trims, so "  " becomes "" and counts as empty, while a tab or
     * newline left after trim still counts as text.
     */
    public boolean txtIsEmpty(String txts) {
        return TextUtils.isEmpty(txts.replace(" ", "").trim());
    }

    /**
     * Captures a single photo into a new file named by the current time in milliseconds, with
     * compression and capture options set before the capture starts.
     */
    private void chooseFromCamera() {
        TakePhoto takePhoto = getTakePhoto();

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DCIM).getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        // The DCIM folder may not exist yet, and the capture needs somewhere to write the file.
        if (!file.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        //设置压缩规则
        configCompress(takePhoto);
        //设置自带相机
        configTakePhotoOption(takePhoto);
        // The result arrives later in takeSuccess or takeFail, after onActivityResult forwards it
        // to the TakePhoto helper.
        takePhoto.onPickFromCapture(imageUri);
    }

    private void configCompress(TakePhoto takePhoto) {
        // Limits are 100 * 1024 = 102400 for size and 800 for pixels; enableReserveRaw(true) keeps
        // the uncompressed file.
        CompressConfig config = new CompressConfig
                .Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //此处是开启相册时是否显示自带相册 true-显示，false-不显示
        builder.setWithOwnGallery(false);
        //此处是是否纠正照片被旋转方向
        builder.setCorrectImage(false);

        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Offers two choices: the first asks for camera permissions and opens the camera, the second
     * asks for storage permissions and opens a gallery picker.
     */
    private void showChooseDialog() {
        ChooseOptionDialog dialog = new ChooseOptionDialog(EcardErrorRecoveryActivity.this, R.layout
                .pasc_ecard_choosephoto_dialog);
        dialog.setOnSelectedListener(new ChooseOptionDialog.OnSelectedListener() {
            @Override
            public void onFirst() {
                PermissionUtils.requestWithDialog(EcardErrorRecoveryActivity.this,
                        needCameraPermission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            chooseFromCamera();
                        }
                    }
                });
            }

            @Override
            public void onSecond() {
                // Nothing happens when permission is refused; the dialog simply closes.
                PermissionUtils.requestWithDialog(EcardErrorRecoveryActivity.this,
                        needSdcardPermission).subscribe(granted -> {
                    if (granted) {
                        if (layoutType == 0) {
                            // The remaining quota is passed so the picker cannot return more
                            // photos than Max allows; with no photos it is 2 - 0 = 2.
                            NewPictureSelectActivity.actionStart(EcardErrorRecoveryActivity.this,
                                    REQUEST_CODE_PICTURE_SELECT, Max - imagePathList.size());
                        } else if (layoutType == 1 || layoutType == 1) {
                            PictureSelectActivity.actionStart(EcardErrorRecoveryActivity.this,
                                    REQUEST_CODE_PICTURE_SELECT, Max - imagePathList.size());
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Opens the shared status page with status "succeed" and closes this screen, so the user
     * cannot go back to the filled-in form.
     */
    @Override
    public void succeed() {
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("status", "succeed");
        bundle.putString("title", "证照纠错登记");
        BaseJumper.jumpBundleARouter("/ecard/list/deficiency/status", bundle);
        finish();
    }

    /**
     * Follows the same route as succeed but with status "fail"; the form is also closed, so the
     * user has to start it again.
     */
    @Override
    public void fail(String msg) {
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("status", "fail");
        bundle.putString("title", "证照纠错登记");
        BaseJumper.jumpBundleARouter("/ecard/list/deficiency/status", bundle);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the TakePhoto helper can restore its state from the same
        // saved bundle.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the helper's state first so a capture in progress can resume if the activity is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded first, so camera results reach takeSuccess through the helper
        // before the picker check below runs.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        // Only picker results carrying data are handled; a cancelled picker that returns no Intent
        // leaves the list unchanged.
        if (requestCode == REQUEST_CODE_PICTURE_SELECT && data != null) {
            List<String> imageList = data.getStringArrayListExtra("images");
            if (imageList != null) {
                for (String path : imageList) {
                    imagePathList.add(path);
                }
            }
            showSelectPictures();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the whole thumbnail row from imagePathList, so it is safe to call after any change
     * to the list.
     */
    private void showSelectPictures() {

        if (layoutType == 0) {
            tvPicnumber.setText(String.format(imagePathList.size() + "/2"));
        }

        // The add button is hidden once two photos are attached, matching Max.
        ivAdd.setVisibility(imagePathList.size() >= 2 ? View.GONE : View.VISIBLE);
        lltPic.setVisibility(View.VISIBLE);
        // Clears the old thumbnails first; without this each call would add every photo again.
        lltPic.removeAllViews();

        for (int i = 0; i < imagePathList.size(); i++) {
            String imagePath = imagePathList.get(i);

            View view = LayoutInflater.from(EcardErrorRecoveryActivity.this).inflate(R.layout
                    .pasc_ecard_item_addpic, null);
            RoundedImageView picView = (RoundedImageView) view.findViewById(R.id.iv_pic);
            ImageView ivDelect = (ImageView) view.findViewById(R.id.iv_delect);

            // Each delete handler holds its own path and row view, so removing one photo leaves
            // the other rows in place without a full rebuild.
            ivDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so if the same path was added twice only the first copy
                    // goes.
                    imagePathList.remove(imagePath);
                    lltPic.removeView(view);

                    ivAdd.setVisibility(imagePathList.size() >= 2 ? View.GONE : View.VISIBLE);

                    if (layoutType == 0) {
                        tvPicnumber.setText(String.format(imagePathList.size() + "/2"));
                    }

                    if (CommitButtonIsCanClick()) {
                        tvCommit.setAlpha(1f);
                        tvCommit.setClickable(true);
                    } else {
                        tvCommit.setAlpha(0.3f);
                        tvCommit.setClickable(false);
                    }
                }
            });
            PascImageLoader.getInstance().loadLocalImage(imagePath, picView);

            lltPic.addView(view);

            // Runs once for each photo, and the last run decides the final state; with an empty
            // list the loop does not run.
            if (CommitButtonIsCanClick()) {
                tvCommit.setAlpha(1f);
                tvCommit.setClickable(true);
                Log.v("EcardDeficiencyActivity", "onTextChanged_true");
            } else {
                tvCommit.setAlpha(0.3f);
                tvCommit.setClickable(false);
                Log.v("EcardDeficiencyActivity", "onTextChanged_false");
            }
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        // The original path is stored, not the compressed one, so the uploaded file is the full
        // capture.
        for (TImage image : result.getImages()) {
            imagePathList.add(image.getOriginalPath());
        }
        showSelectPictures();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        PascLog.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
    }

    /**
     * Creates the helper on first use and reuses it, so onCreate, onSaveInstanceState and
     * onActivityResult all talk to the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The helper is wrapped through TakePhotoInvocationHandler bound to this activity,
            // which also serves as the InvokeListener whose invoke method checks permissions.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl
                    (this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // On WAIT the call is kept so it can be run again once permission is decided.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
