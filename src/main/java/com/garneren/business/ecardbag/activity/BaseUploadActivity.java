/*
 * Collects the details for an electronic-card request: card name, number, real name, phone, a card
 * type chosen from a catalogue picker, and up to two photos from the camera or a gallery. Each
 * text change and each returning activity result re-runs one validity check that dims or enables
 * the commit button. Camera capture goes through a lazily built TakePhoto helper, which needs this
 * activity's lifecycle callbacks forwarded to it. Gallery results come back through
 * onActivityResult under a fixed request code. The catalogue loads once in initData, and the
 * picker reads whatever list the presenter last delivered.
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

import com.alibaba.android.arouter.utils.TextUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.base.BaseEcardActivity;
import com.garneren.business.ecardbag.dialog.ChooseOptionDialog;
import com.garneren.business.ecardbag.iview.ICardCatalogueListView;
import com.garneren.business.ecardbag.iview.IEcardDeletionView;
import com.garneren.business.ecardbag.presenter.EcardDelectionPresenter;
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

import consumer.ResultConsumer;

/**
 * 描 述：电子证照添加卡条 的BaseActivity
 */

public  class BaseUploadActivity extends BaseEcardActivity implements IEcardDeletionView, ICardCatalogueListView, TakePhoto.TakeResultListener,
        InvokeListener {
    /**
     * Request code for both gallery pickers; onActivityResult reads the "images" extra only when
     * this code comes back.
     */
    private static final int REQUEST_CODE_PICTURE_SELECT = 100;
    private static final String HAS_SHOW_FEEDBACK_TIPS = "has_show_feedback_tips";


    private Dialog mLoadingDialog;
    /**
     * 布局选择，取值 0 或 1
     */
    public int layoutType = 0;
    ImageView ivAdd;
    LinearLayout lltPic;
    TextView tv_picnumber;
    TextView tvCommit;
    TextView tvEcarList;
    EditText edt_cardname;
    EditText edt_cardnumber;
    EditText edt_realname;
    EditText edt_phone;
    OptionsPickerView pvOptions;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * The camera path also asks for storage, because the capture is written to a file in public
     * DCIM storage; the gallery path below asks for storage only.
     */
    String[] needCameraPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] needSdcardPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private EcardDelectionPresenter ecardDelectionPresenter;
    /**
     * Catalogue delivered by the presenter through UpdateList; while it is still null, tapping the
     * card-type field does nothing.
     */
    private List<CardListResp> list;
    /**
     * Local paths of the chosen photos, in the order they were added; its size against Max drives
     * the counter, the add button and the commit check.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Identifier of the card type picked in the catalogue picker; the commit check treats null or
     * blank as not yet chosen.
     */
    private String identifier;

    /**
     * Photo limit. Each gallery launch asks only for the remaining slots, so with one photo held
     * it requests 2 - 1 = 1 more.
     */
    private int Max = 2;

    public BaseUploadActivity() {
        // The presenter is made at construction with this activity in both arguments, so it
        // already exists when initData asks for the catalogue.
        ecardDelectionPresenter = new EcardDelectionPresenter(this, this);
    }

    @Override
    public int layoutResId() {
        return R.layout.pasc_ecard_activity_deletion_register;
    }

    @Override
    public void initView() {
        lltPic = findViewById(R.id.llt_pic);
        ivAdd = findViewById(R.id.iv_add);
        tv_picnumber = findViewById(R.id.tv_picnumber);
        tvCommit = findViewById(R.id.tv_commit);
        tvEcarList = findViewById(R.id.tv_ecar_list);
        edt_cardname = findViewById(R.id.edt_cardname);
        edt_cardnumber = findViewById(R.id.edt_cardnumber);
        edt_realname = findViewById(R.id.edt_realname);
        edt_phone = findViewById(R.id.edt_phone);
        // The same watcher is on all five fields, including the card-type text view, so setting
        // that text from the picker also re-runs the commit check.
        edt_cardname.addTextChangedListener(textWatcher);
        edt_realname.addTextChangedListener(textWatcher);
        edt_cardnumber.addTextChangedListener(textWatcher);
        tvEcarList.addTextChangedListener(textWatcher);
        edt_phone.addTextChangedListener(textWatcher);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading("正在提交反馈");

            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseDialog();
            }
        });
        tvEcarList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list == null) {
                    return;
                }
                showCardList();

            }
        });
    }

    /**
     * Returns true only when all four text fields hold non-blank text, a card-type identifier is
     * set and at least one photo is held; any single miss disables commit.
     */
    private boolean CommitButtonIsCanClick() {
        if (txtIsEmpty(edt_cardname.getText().toString())) {
            return false;
        }
        if (txtIsEmpty(edt_realname.getText().toString())) {
            return false;
        }
        if (txtIsEmpty(edt_cardnumber.getText().toString())) {
            return false;
        }
        if (txtIsEmpty(edt_phone.getText().toString())) {
            return false;
        }
        if (identifier == null || txtIsEmpty(identifier)) {
            return false;
        }
        if (imagePathList.size() == 0) {
            return false;
        }
        return true;

    }

    /**
     * Strips every space and then trims, so input such as "   " counts as empty, while text with
     * any other character does not.
     */
    public boolean txtIsEmpty(String s) {
        if (TextUtils.isEmpty(s.replace(" ", "").trim())) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        ecardDelectionPresenter.getCardCatalogue();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TakePhoto is created and restored right after super.onCreate, before any capture can be
        // started.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto's state is saved before the framework's, so a capture in progress can resume
        // after the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first for every request code so TakePhoto can handle its own capture result;
        // the gallery branch below handles only REQUEST_CODE_PICTURE_SELECT.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICTURE_SELECT && data != null) {
            List<String> images = data.getStringArrayListExtra("images");
            if (images != null) {
                for (String image : images) {
                    imagePathList.add(image);
                }
            }

                // The photo rows are redrawn whenever the gallery returns any data, even when no
                // images came back.
                showSelectPictures();

        }
        // The commit state is recomputed after every result, because text watchers do not see
        // photos added from outside the fields.
        if (CommitButtonIsCanClick()) {
            tvCommit.setAlpha(1.0f);
            tvCommit.setClickable(true);
            Log.v("EcardDeficiencyActivity", "onTextChanged_true");
        } else {
            tvCommit.setAlpha(0.3f);
            tvCommit.setClickable(false);
            Log.v("EcardDeficiencyActivity", "onTextChanged_false");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void chooseFromCamera() {
        TakePhoto mTaktPhoto = getTakePhoto();
        // Each capture gets a new file named by the current millisecond time in the public DCIM
        // folder; missing parent folders are created first.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        configCompress(mTaktPhoto);
        configTakePhotoOption(mTaktPhoto);
        mTaktPhoto.onPickFromCapture(imageUri);
    }

    private void configCompress(TakePhoto takePhoto) {
        // Captures are compressed with a size limit of 100 * 1024 = 102,400 and a pixel limit of
        // 800, with reserve-raw enabled.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(compressConfig, false); // 设置为需要压缩
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);//使用原生相册
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built on first use and bound through TakePhotoInvocationHandler with this activity,
            // which as InvokeListener answers permission checks in invoke.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    /**
     * 展示卡片列表
     */
    private void showCardList() {
        /*进入之后监听事件*/

        if (pvOptions == null) {
            // The picker is built once and then reused; its listener reads the current list field
            // when a choice is made.
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The label is set from the chosen entry's picker text and the identifier from
                    // the same index, so both always refer to one catalogue entry.
                    tvEcarList.setText(list.get(options1).getPickerViewText());
                    identifier = list.get(options1).identifier;
                }
            }).build();
        }
        // The current list is set again before each show, so a catalogue delivered after the
        // picker was built is still offered.
        if (!pvOptions.isShowing()) {
            pvOptions.setPicker(list);
            pvOptions.show();
        }

    }

    /**
     * 展示选择图片弹窗
     */
    private void showChooseDialog() {
        ChooseOptionDialog chooseOptionDialog = new ChooseOptionDialog(this, R.layout.pasc_ecard_choosephoto_dialog);
        chooseOptionDialog.setOnSelectedListener(new ChooseOptionDialog.OnSelectedListener() {
            @Override
            public void onFirst() {
                // Camera capture starts only when the permission result is true; a refusal leaves
                // the dialog choice with no effect.
                PermissionUtils.requestWithDialog(BaseUploadActivity.this, needCameraPermission)
                        .subscribe(new ResultConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    chooseFromCamera();
                                }
                            }
                        });
            }

            @Override
            public void onSecond() {
                PermissionUtils.requestWithDialog(BaseUploadActivity.this, needSdcardPermission)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // Layout 0 opens the new picture selector and layout 1 the older
                                // one; any other layoutType value opens nothing.
                                switch (layoutType) {
                                    case 0:
                                        NewPictureSelectActivity.actionStart(BaseUploadActivity.this, REQUEST_CODE_PICTURE_SELECT, Max - imagePathList.size());
                                        break;
                                    case 1:
                                        PictureSelectActivity.actionStart(BaseUploadActivity.this, REQUEST_CODE_PICTURE_SELECT, Max - imagePathList.size());
                                        break;
                                }
                            }
                        });

            }

            @Override
            public void onCancel() {

            }
        });
        chooseOptionDialog.show();
    }

    /**
     * Redraws all rows from imagePathList each time, so calling it twice never duplicates rows.
     */
    private void showSelectPictures() {
        if (layoutType == 0) {
            tv_picnumber.setText(String.format(imagePathList.size() + "/" + (Max)));
        }
        // The add button hides once Max photos are held, so the user can't go past the limit from
        // this screen.
        ivAdd.setVisibility(imagePathList.size() >= Max ? View.GONE : View.VISIBLE);
        lltPic.setVisibility(View.VISIBLE);
        lltPic.removeAllViews();
        for (int i = 0; i < imagePathList.size(); i++) {
            final String imagePath = imagePathList.get(i);
            final View view = LayoutInflater.from(this).inflate(R.layout.pasc_ecard_item_addpic, null);
            RoundedImageView picView = view.findViewById(R.id.iv_pic);
            View delete = view.findViewById(R.id.iv_delect);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first path equal to this row's path, so if one path was added
                    // twice only one copy goes.
                    imagePathList.remove(imagePath);
                    lltPic.removeView(view);
                    // Removing a photo can only make the form less complete, so only the disabled
                    // state needs applying here.
                    if (!CommitButtonIsCanClick()) {
                        tvCommit.setAlpha(0.3f);
                        tvCommit.setClickable(false);
                    }
                    ivAdd.setVisibility(imagePathList.size() >= Max ? View.GONE : View.VISIBLE);
                    if (layoutType == 0) {
                        tv_picnumber.setText(String.format(imagePathList.size() + "/" + (Max)));
                    }
                }
            });
            PascImageLoader.getInstance().loadLocalImage(imagePath, picView);
            lltPic.addView(view);
        }
    }

    @Override
    public void succeed() {
        // On success or failure the loading dialog closes, the status page opens with "status" set
        // to "succeed" or "fail", and this activity finishes.
        dismissLoading();

        Bundle bundle = new Bundle();
        bundle.putString("status", "succeed");
        BaseJumper.jumpBundleARouter("/ecard/list/deficiency/status", bundle);
        finish();
    }

    @Override
    public void fail(String str) {
        dismissLoading();

        Bundle bundle = new Bundle();
        bundle.putString("status", "fail");
        BaseJumper.jumpBundleARouter("/ecard/list/deficiency/status", bundle);
        finish();

    }

    @Override
    public void UpdateList(List<CardListResp> list) {
        // Only stores the catalogue; the picker picks it up the next time it is shown.
        this.list = list;
    }





    /*图片系统 回调接口*/


    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed capture is only logged; imagePathList and the view stay unchanged.
        PascLog.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each returned image adds its original path, and the rows are then redrawn from the full
        // list.
        for (TImage image : result.getImages()) {
            imagePathList.add(image.getOriginalPath());
        }
        showSelectPictures();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The permission state is checked for the method TakePhoto is about to run; when the
        // answer is WAIT, the call parameters are kept in the invokeParam field.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 监听字符串改变事件
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Alpha 1.0 with clickable marks commit as enabled; alpha 0.3 with not clickable marks
            // it as disabled, the same pair onActivityResult applies.
            if (CommitButtonIsCanClick()) {
                tvCommit.setAlpha(1.0f);
                tvCommit.setClickable(true);
                Log.v("EcardDeficiencyActivity", "onTextChanged_true");
            } else {
                tvCommit.setAlpha(0.3f);
                tvCommit.setClickable(false);
                Log.v("EcardDeficiencyActivity", "onTextChanged_false");

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
