/*
 * Collects a registration for a missing electronic card: the user picks a card type from a
 * catalogue loaded by the presenter, fills in card name, number, holder name and phone, and
 * attaches photos from the camera or gallery. One shared text watcher and showSelectPictures both
 * run CommitButtonIsCanClick to dim or enable the submit button. Photos arrive through takeSuccess
 * (camera, via TakePhoto) or onActivityResult (gallery) into imagePathList, which is redrawn as
 * thumbnails with delete buttons. Submitting hands the form and image paths to the presenter,
 * whose succeed or fail callback either shows a toast or opens the result screen and finishes.
 * TakePhoto has to see onCreate, saved state and every activity result, so those lifecycle calls
 * are forwarded to it.
 */
package com.garneren.business.ecardbag.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.garneren.business.ecardbag.iview.ICardCatalogueListView;
import com.garneren.business.ecardbag.iview.IEcardDeletionView;
import com.garneren.business.ecardbag.presenter.EcardDelectionPresenter;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.base.util.ToastUtils;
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
 * 电子证照中的缺失登记
 */
@Route(path = "/ecard/list/deficiency")
public class EcardDeficiencyActivity extends BaseEcardActivity implements IEcardDeletionView, ICardCatalogueListView, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Chooses the gallery screen and the counter behaviour: 0 opens NewPictureSelectActivity and
     * updates the "n/2" counter, 1 opens PictureSelectActivity and leaves the counter alone, and
     * any other value opens no gallery.
     */
    public int layoutType = 0;
    LinearLayout lltPic;
    ImageView ivAdd;
    TextView tv_picnumber;
    TextView tvCommit;
    TextView tvEcarList;
    EditText edt_cardname;
    EditText edt_cardnumber;
    // 证件持证人
    EditText edt_realname;
    EditText edt_phone;

    private static final int REQUEST_CODE_PICTURE_SELECT = 100;
    private static final String HAS_SHOW_FEEDBACK_TIPS = "has_show_feedback_tips";
    /**
     * Camera capture also asks for storage permissions because the photo is written to the public
     * DCIM folder.
     */
    String[] needCameraPermission = {android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] needSdcardPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}; // 需要访问sdkcard的权限
    private Dialog mLoadingDialog;
    private EcardDelectionPresenter ecardDelectionPresenter = new EcardDelectionPresenter(this, this);
    private List<CardListResp> list;
    /**
     * Local paths of attached photos. Camera and gallery results append to it and delete buttons
     * remove from it. It must be non-empty before the form can be submitted, and it is passed to
     * the presenter as it is.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Both are set from the card chosen in the picker. Until a card is chosen, identifier is null
     * and the submit button stays disabled.
     */
    private String identifier, dataSource;
    OptionsPickerView pvOptions;
    /**
     * The gallery is asked for Max minus the current count, so with one photo attached it may
     * return at most one more.
     */
    private int Max = 2;

    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call whenever the permission check in invoke returns WAIT.
     */
    private InvokeParam invokeParam;


    @Override
    public int layoutResId() {
        return R.layout.pasc_ecard_activity_deletion_register;
    }

    @Override
    public void initData() {
        // The catalogue arrives later through UpdateList. Until then list is null and tapping the
        // card field does nothing.
        ecardDelectionPresenter.getCardCatalogue();

    }

    @Override
    public void initView() {
        lltPic = (LinearLayout) findViewById(R.id.llt_pic);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        tv_picnumber = (TextView) findViewById(R.id.tv_picnumber);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvEcarList = (TextView) findViewById(R.id.tv_ecar_list);
        edt_cardname = (EditText) findViewById(R.id.edt_cardname);
        edt_cardnumber = (EditText) findViewById(R.id.edt_cardnumber);
        edt_realname = (EditText) findViewById(R.id.edt_realname);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        // Every input shares one watcher, so any edit re-checks the form. tvEcarList is watched as
        // well, so choosing a card in the picker also re-checks the button.
        edt_cardname.addTextChangedListener(textWatcher);
        edt_realname.addTextChangedListener(textWatcher);
        edt_cardnumber.addTextChangedListener(textWatcher);
        tvEcarList.addTextChangedListener(textWatcher);
        edt_phone.addTextChangedListener(textWatcher);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The loading dialog is dismissed in succeed or fail.
                showLoading("正在提交反馈");

                // Nothing is validated here; this relies on the button being clickable only after
                // CommitButtonIsCanClick has passed.
                ecardDelectionPresenter.startCommit(imagePathList, edt_cardname.getText().toString(),
                        edt_cardnumber.getText().toString(), identifier, edt_realname.getText().toString(), edt_phone.getText().toString(), dataSource);
            }
        });
        // setOnClickListener makes a view clickable, so clicking is switched off again after the
        // listener is attached, and the button starts disabled.
        tvCommit.setClickable(false);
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
                // The keyboard is hidden first so it does not cover the picker.
                closeBoard(EcardDeficiencyActivity.this);
                showCardList();
            }
        });


    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A complete form gives a fully opaque, clickable button; an incomplete one gives
            // alpha 0.3 and no clicks.
            if (CommitButtonIsCanClick()) {
                tvCommit.setAlpha(1.0F);
                tvCommit.setClickable(true);
                Log.v("EcardDeficiencyActivity","onTextChanged_true");
            } else {
                tvCommit.setAlpha(0.3F);
                tvCommit.setClickable(false);
                Log.v("EcardDeficiencyActivity","onTextChanged_false");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 判断字符串是否为空
     */
    public boolean txtIsEmpty(String input) {
        boolean result = false;
        if (TextUtils.isEmpty(input)) {
            result = true;
        }
        return result;
    }

    /**
     * 弹出拍照/相册选择框
     */
    private void showChooseDialog() {
        // Each option first asks for its permissions, and nothing happens if they are refused.
        final ChooseOptionDialog dialog = new ChooseOptionDialog(this, R.layout.pasc_ecard_choosephoto_dialog);
        dialog.setOnSelectedListener(new ChooseOptionDialog.OnSelectedListener() {
            @Override
            public void onFirst() {
                // 第一个是拍照
                PermissionUtils.requestWithDialog(EcardDeficiencyActivity.this, needCameraPermission).subscribe(new Consumer<Boolean>() {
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
                // 第二个是相册
                PermissionUtils.requestWithDialog(EcardDeficiencyActivity.this, needSdcardPermission).subscribe(granted -> {
                    if (granted) {
                        if (layoutType == 0) {
                            // The remaining slot count limits how many images the picker may
                            // return.
                            NewPictureSelectActivity.actionStart(EcardDeficiencyActivity.this, REQUEST_CODE_PICTURE_SELECT,
                                    Max - imagePathList.size());
                        } else if (layoutType == 1 || (layoutType == 1)) {
                            PictureSelectActivity.actionStart(EcardDeficiencyActivity.this, REQUEST_CODE_PICTURE_SELECT,
                                    Max - imagePathList.size());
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

    private void chooseFromCamera() {
        TakePhoto takePhoto = getTakePhoto();
        // The file name is the current time in milliseconds plus ".jpg", so each capture gets its
        // own file.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        // The DCIM directory is created if needed so the capture has somewhere to be written.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are applied to the shared TakePhoto instance before every
        // capture.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * 隐藏键盘
     */
    public static void closeBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden for a non-Activity context or when no view has focus.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Each required text field must be non-empty, the phone must be at least 11 characters (ten
     * digits keeps the button off), a card must be chosen, and at least one photo must be
     * attached.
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
        if (txtIsEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() < 11) {
            return false;
        }
        if (txtIsEmpty(identifier)) {
            return false;
        }
        if (imagePathList.size() == 0) {
            return false;
        }
        return true;
    }

    private void showCardList() {

        // The picker is built once and reused. Its listener reads the list field at selection
        // time, so it indexes the same list that was handed to setPicker.
        if (pvOptions == null) {
            //条件选择器
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    identifier = list.get(options1).identifier;
                    dataSource = list.get(options1).dataSource;
                    tvEcarList.setText(list.get(options1).getPickerViewText());
                }
            }).build();

        }
        // The current list is set on every open, so a catalogue updated by UpdateList is shown the
        // next time the picker opens.
        if (!pvOptions.isShowing()) {

            pvOptions.setPicker(list);
            pvOptions.show();
        }
    }


    @Override
    public void UpdateList(List<CardListResp> list) {
        this.list = list;
    }

    @Override
    public void fail(String errorCode) {
        dismissLoading();
        if (errorCode.equals("1200044")) {
            ToastUtils.toastMsg("持证人和用户姓名不一致");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("status", "fail");
            bundle.putString("title", "缺失证照登记");
            BaseJumper.jumpBundleARouter("/ecard/list/deficiency/status", bundle);
            finish();
        }

    }

    @Override
    public void succeed() {
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("status", "succeed");
        bundle.putString("title", "缺失证照登记");
        BaseJumper.jumpBundleARouter("/ecard/list/deficiency/status", bundle);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TakePhoto is created here and restores its own state, so captures still work after the
        // activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into the bundle before the superclass saves.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to TakePhoto first so camera captures reach takeSuccess. Gallery
        // results are then matched by request code and read from the "images" extra. They are
        // appended without a cap, and the view is redrawn even when that extra is missing.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICTURE_SELECT && data != null) {
            List<String> images = data.getStringArrayListExtra("images");
            if (images != null) {
                for (String image : images) {
                    imagePathList.add(image);
                }
            }
            showSelectPictures();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showSelectPictures() {

        // The counter uses the fixed maximum of 2, for example "1/2" after one photo.
        if (layoutType == 0) {
            tv_picnumber.setText(String.format(imagePathList.size() + "/2"));
        }
        // The add button disappears once two photos are attached.
        ivAdd.setVisibility(imagePathList.size() >= 2 ? View.GONE : View.VISIBLE);
        lltPic.setVisibility(View.VISIBLE);
        // Thumbnails are rebuilt from scratch, so on-screen order always matches list order.
        lltPic.removeAllViews();
        for (int i = 0; i < imagePathList.size(); ++i) {
            final String imagePath = imagePathList.get(i);
            final View view = LayoutInflater.from(this).inflate(R.layout.pasc_ecard_item_addpic, null);
            RoundedImageView picView = view.findViewById(R.id.iv_pic);
            ImageView ivDelect = view.findViewById(R.id.iv_delect);
            ivDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is removed by value, so only the first matching entry goes. Only
                    // this row is removed, without a full redraw.
                    imagePathList.remove(imagePath);
                    lltPic.removeView(view);
                    ivAdd.setVisibility(imagePathList.size() >= 2 ? View.GONE : View.VISIBLE);
                    if (layoutType == 0) {
                        tv_picnumber.setText(String.format(imagePathList.size() + "/2"));
                    }
                    // 删除图片后重新校验提交按钮状态
                    boolean canClick = CommitButtonIsCanClick();
                    tvCommit.setAlpha(canClick ? 1.0F : 0.3F);
                    tvCommit.setClickable(canClick);
                }
            });
            PascImageLoader.getInstance().loadLocalImage(imagePath, picView);
            lltPic.addView(view);
        }

        // Changing the photo list does not fire the text watcher, so the button state is
        // re-checked here.
        if (CommitButtonIsCanClick()) {
            tvCommit.setAlpha(1.0F);
            tvCommit.setClickable(true);
            Log.v("EcardDeficiencyActivity","onTextChanged_true");
        } else {
            tvCommit.setAlpha(0.3F);
            tvCommit.setClickable(false);
            Log.v("EcardDeficiencyActivity","onTextChanged_false");
        }
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily, wrapped in a TakePhotoInvocationHandler for this activity, and reused by
        // every later call.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original path is stored, not a compressed copy.
        for (TImage image : result.getImages()) {
            imagePathList.add(image.getOriginalPath());
        }
        showSelectPictures();

    }

    /**
     * 配置压缩参数
     */
    private void configCompress(TakePhoto helper) {
        // The limits are 100 * 1024 = 102400 for size and 800 for pixel dimension, and the raw
        // file is kept after compression.
        CompressConfig cropConfig = new CompressConfig.Builder()
            .setMaxSize(100 * 1024)
            .setMaxPixel(800)
            .enableReserveRaw(true)//压缩后是否保存原图
            .create();
        helper.onEnableCompress(cropConfig, false);
    }

    /**
     * 配置TakePhoto参数“相册是否使用自带的相册”
     */
    private void configTakePhotoOption(TakePhoto helper) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The library's own gallery and image correction are both turned off.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(false);
        helper.setTakePhotoOptions(builder.create());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure is only logged; the photo list and button state do not change.
        PascLog.i(TAG, "takeFail:" + msg);

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The permission type for the requested method goes back to TakePhoto; on WAIT the call is
        // kept in invokeParam.
        PermissionManager.TPermissionType type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

}
