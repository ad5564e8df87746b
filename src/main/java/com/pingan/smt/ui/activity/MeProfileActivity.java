/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, phone, real name, ID
 * number, address and an optional configurable extra row. onInit finds the views, wires clicks and
 * registers on EventBus, then refreshVisibility and initData fill the screen from the cached User
 * held by AppProxy's user manager. Nickname and address edits and certification happen in other
 * screens; this activity only re-runs bindUserInfo when their BaseEvent tags arrive. Avatar
 * changes go through a lazily built TakePhoto proxy, whose lifecycle and permission callbacks this
 * activity forwards, and then through an upload. Gender changes go through a server call. Both
 * update the cached User and post "user_modify_user", which this activity also receives.
 */
package com.pingan.smt.ui.activity;

import com.garneren.lib.router.BaseJumper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.mine.activity.BaseStatusActivity;
import com.garneren.business.mine.activity.MyAddressActivity;
import com.garneren.business.mine.activity.NicknameActivity;
import com.garneren.business.mine.config.ProfileConfigManager;
import com.garneren.business.mine.config.model.ProfileExtendItem;
import com.garneren.business.mine.net.ProfileModel;
import com.garneren.business.mine.resp.UploadHeadImgResp;
import com.garneren.business.mine.util.EventUtils;
import com.garneren.business.mine.util.TextFormatUtils;
import com.garneren.business.user.UserVerifyManager;
import com.garneren.business.user.VerifyCallback;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.picture.pictureSelect.NewPictureSelectActivity;
import com.garneren.lib.picture.takephoto.app.TakePhoto;
import com.garneren.lib.picture.takephoto.app.TakePhotoImpl;
import com.garneren.lib.picture.takephoto.compress.CompressConfig;
import com.garneren.lib.picture.takephoto.model.CropOptions;
import com.garneren.lib.picture.takephoto.model.InvokeParam;
import com.garneren.lib.picture.takephoto.model.TContextWrap;
import com.garneren.lib.picture.takephoto.model.TImage;
import com.garneren.lib.picture.takephoto.model.TResult;
import com.garneren.lib.picture.takephoto.model.TakePhotoOptions;
import com.garneren.lib.picture.takephoto.permission.InvokeListener;
import com.garneren.lib.picture.takephoto.permission.PermissionManager;
import com.garneren.lib.picture.takephoto.permission.PermissionManager.TPermissionType;
import com.garneren.lib.picture.takephoto.permission.TakePhotoInvocationHandler;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.business.mine.widget.OptionDialog;
import com.pingan.smt.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 我的个人信息
 */
@Route(path = "/mineNew/profile/main")
public class MeProfileActivity extends BaseStatusActivity implements View.OnClickListener, TakePhoto.TakeResultListener,
        InvokeListener {


    PascToolbar titleView;
    TextView nicknameDesc;
    TextView genderDesc;
    TextView phoneNumberValue;
    TextView addressDesc;
    ImageView headLogo;
    TextView nameDesc;
    TextView nameValue;
    TextView identityDesc;

    private View portraitView;
    private View nicknameView;
    private View genderView;
    private View mobileView;
    private View nameView;
    private View addressView;
    private View identityView;
    private View extendView;

    private View genderArrow;
    private View identityArrow;
    private View nameArrow;
    private View addressArrow;
    private TextView title;

    //认证
    private View certification;


    private TakePhoto takePhoto;
    private InvokeParam pendingTakeRequest;
    private OptionDialog chooseDialog;
    private OptionDialog genderDialog;

    /**
     * Needed before capturing: the camera plus storage access for the temporary image file that
     * takePhotoToFile writes.
     */
    String[] cameraPerms = new String[]{CAMERA,
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
    };

    /**
     * Needed before picking from the album; the camera is not requested on that path.
     */
    String[] storagePerms = new String[]{
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
    };

    private ArrayList<String> sexOptions = new ArrayList<>();

    /**
     * Launches this screen from any Context. The Intent has no extras, because everything shown is
     * read from the cached user.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MeProfileActivity.class));
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The picker is set up before getTakePhoto().onCreate so that the state restored from
        // savedInstanceState applies to the configured instance.
        NewPictureSelectActivity.setIsHeadImg(true);
        getTakePhoto().setPictureSelectClass(NewPictureSelectActivity.class);
        getTakePhoto().onCreate(savedInstanceState);
        // Only broadcasts a "clickEditeTag" event; none of this activity's own subscribers react
        // to that tag.
        findViewById(R.id.view_idtag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseEvent event = new BaseEvent("clickEditeTag");
                EventBus.getDefault().post(event);
            }
        });

        titleView = (PascToolbar) findViewById(R.id.top_bar);
        nicknameDesc = (TextView) findViewById(R.id.tv_nickname_desc);
        genderDesc = (TextView) findViewById(R.id.gender_desc);
        phoneNumberValue = (TextView) findViewById(R.id.tv_phone_number_value);
        addressDesc = (TextView) findViewById(R.id.address_desc);
        headLogo = (ImageView) findViewById(R.id.riv_head_logo);
        nameDesc = (TextView) findViewById(R.id.name_desc);
        certification = findViewById(R.id.tv_certification);
        nameValue = (TextView) findViewById(R.id.tv_name_value);
        identityDesc = (TextView) findViewById(R.id.identity_desc);

        portraitView = findViewById(R.id.view_portrait);
        nicknameView = findViewById(R.id.view_nickname);
        genderView = findViewById(R.id.view_gender);
        mobileView = findViewById(R.id.view_mobile);
        nameView = findViewById(R.id.view_name);
        addressView = findViewById(R.id.view_address);
        identityView = findViewById(R.id.view_identity);
        extendView = findViewById(R.id.view_extend);

        genderArrow = findViewById(R.id.iv_gender_arrow);
        identityArrow = findViewById(R.id.iv_identity_arrow);
        nameArrow = findViewById(R.id.iv_name_arrow);
        addressArrow = findViewById(R.id.iv_address_arrow);
        title = findViewById(R.id.title);

        headLogo.setOnClickListener(this);
        nicknameDesc.setOnClickListener(this);
        genderView.setOnClickListener(this);
        genderDesc.setOnClickListener(this);
        nameDesc.setOnClickListener(this);
        nameValue.setOnClickListener(this);
        identityDesc.setOnClickListener(this);
        addressDesc.setOnClickListener(this);
        addressView.setOnClickListener(this);
        genderView.setOnClickListener(this);
        identityView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        mobileView.setOnClickListener(this);

        titleView.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registration must happen before any edit screen can post events; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Visibility is set before initData binds values, so hidden rows still receive their text
        // but stay GONE.
        refreshVisibility();
        initData();
    }

    /**
     * Shows or hides each row from the per-row flags in ProfileConfigManager. The extra row also
     * takes its title, route and needIdentity flag from the configured extendItem.
     */
    private void refreshVisibility() {
        portraitView.setVisibility(ProfileConfigManager.getInstance().showPortrait() ? View.VISIBLE : View.GONE);
        nicknameView.setVisibility(ProfileConfigManager.getInstance().showNickname() ? View.VISIBLE : View.GONE);
        mobileView.setVisibility(ProfileConfigManager.getInstance().showMobile() ? View.VISIBLE : View.GONE);
        nameView.setVisibility(ProfileConfigManager.getInstance().showName() ? View.VISIBLE : View.GONE);
        addressView.setVisibility(ProfileConfigManager.getInstance().showAddress() ? View.VISIBLE : View.GONE);
        genderView.setVisibility(ProfileConfigManager.getInstance().showGender() ? View.VISIBLE : View.GONE);
        identityView.setVisibility(ProfileConfigManager.getInstance().showIdentity() ? View.VISIBLE : View.GONE);
        if (ProfileConfigManager.getInstance().showExtend()) {
            extendView.setVisibility(View.VISIBLE);
            final ProfileExtendItem titleInfo = ProfileConfigManager.getInstance().getProfileConfig().extendItem;
            // A null configured title becomes an empty label instead of passing null to the
            // TextView.
            title.setText(titleInfo.title == null ? "" : titleInfo.title);
            extendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // titleInfo is captured when the row is bound, so a click routes with the
                    // configuration read at that moment, not whatever the manager holds later.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needIdentity", titleInfo.needIdentity);
                    BaseJumper.jumpBundleARouter(titleInfo.routePath, bundle);
                }
            });
        } else {
            extendView.setVisibility(View.GONE);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        sexOptions.add("男");
        sexOptions.add("女");
        // The gender dialog is built before the login check, so genderDialog is non-null even when
        // no user is logged in.
        initGenderDialog();

        if (AppProxy.getInstance().getUserManager().isLogin()) {
            User userInfo = AppProxy.getInstance().getUserManager().getUserInfo();
            // The default avatar depends on the stored sex: "1" picks the male image, "2" the
            // female one, and anything else, including null, keeps the generic logged-in image.
            int defId = R.drawable.mine_ic_head_default_logged;
            if ("1".equals(userInfo.getSex())) {
                defId = R.drawable.mine_ic_default_head_logo_male;
            } else if ("2".equals(userInfo.getSex())) {
                defId = R.drawable.mine_ic_default_head_logo_female;
            }
            PascImageLoader.getInstance().loadImageUrl(userInfo.getHeadImg(), headLogo, defId, -1);
            bindUserInfo(AppProxy.getInstance().getUserManager().getUserInfo());
        }
        titleView.setTitle(getResources().getString(R.string.business_mine_profile));
        // Waits for the first layout, because getLineCount only means something after measuring.
        // If the address wraps, for example to two lines, it is right-aligned.
        addressDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (addressDesc.getLineCount() > 1) {
                    addressDesc.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
                // Removing the listener means this check runs once; later address changes from
                // rebinding are not re-measured.
                addressDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Writes the cached user's fields into the rows. It is called at start and again for every
     * refresh event, so every branch sets both text and colour and never relies on the previous
     * state.
     */
    private void bindUserInfo(User userInfo) {
        String gender = userInfo.getSex();
        // Sex is stored as a string code: empty or "0" means not chosen and shows a grey
        // placeholder with the arrow, "1" shows 男 and any other value shows 女.
        if (TextUtils.isEmpty(gender) || "0".equals(gender)) {
            gender = "未选择";
            genderDesc.setTextColor(getResources().getColor(R.color.gray_c7c7c7));
            genderArrow.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(userInfo.getSex())) {
                gender = "男";
            } else {
                gender = "女";
            }
            genderDesc.setTextColor(getResources().getColor(R.color.meprofile_item_right_color));
            genderArrow.setVisibility(View.GONE);
        }

        genderDesc.setText(gender);
        setTextOrPlaceholder(nicknameDesc, getDisplayNickname());
        setTextOrPlaceholder(addressDesc, userInfo.getAddress());
        // Only numbers of at least 11 characters are masked and shown; shorter or empty ones leave
        // the previous text in place. For example, "13812345678" keeps indexes 0–2 and 9–10 and
        // becomes "138******78".
        if (!TextUtils.isEmpty(userInfo.getMobileNo()) && userInfo.getMobileNo().length() >= 11) {
            String phoneNumber = userInfo.getMobileNo().substring(0, 3) + "******" + userInfo.getMobileNo().substring
                    (9, 11);
            phoneNumberValue.setText(phoneNumber);
        }
        // Runs last because, for a certified user, it hides genderArrow again after the gender
        // branch above may have made it visible.
        bindCertificationState(nameDesc, userInfo);

    }

    /**
     * Picks the nickname text. If nickNameStatus is "1" the nickname is shown as is; otherwise a
     * certified user sees their masked real name and an uncertified one sees the nickname, which
     * may be empty.
     */
    private String getDisplayNickname() {
        String nickNameStatus = AppProxy.getInstance().getUserManager().getUserInfo().getNickNameStatus();
        boolean isCheckSuccess = "1".equals(nickNameStatus);

        User userInfo = AppProxy.getInstance().getUserManager().getUserInfo();
        if (isCheckSuccess) {
            return userInfo.getNickName();
        } else {
            return AppProxy.getInstance().getUserManager().isCertified() ?
                    maskRealName(userInfo.getUserName()) : userInfo.getNickName();
        }
    }

    /**
     * Certification success and failure each have their own subscriber; both simply rebind from
     * the cached user, which the certification flow is expected to have updated already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertification(BaseEvent event) {
        if ("user_certificate_succeed".equals(event.getTag())) {
            bindUserInfo(AppProxy.getInstance().getUserManager().getUserInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationRefresh(BaseEvent event) {
        if ("user_certificate_not".equals(event.getTag())) {
            bindUserInfo(AppProxy.getInstance().getUserManager().getUserInfo());
        }
    }

    /**
     * Keeps only the first and last characters of a name. "ABC" becomes "A*C", "AB" becomes "*B"
     * and "A" becomes "*A"; null or empty gives "".
     */
    private String maskRealName(String realName) {
        String pureRealName = "";
        if (!TextUtils.isEmpty(realName)) {
            pureRealName = realName.length() > 2 ? realName.substring(0, 1) + "*" + realName.substring(realName.length
                    () - 1, realName.length()) : "*" + realName.substring(realName.length() - 1, realName.length());
        }
        return pureRealName;
    }

    /**
     * 绑定即身份的显示状况
     *
     * @param userInfo
     */
    private void bindCertificationState(TextView name, User userInfo) {
        // A null user leaves every row as it is.
        if (userInfo != null) {
            // Certified users get read-only name, ID and gender rows: arrows are hidden, the
            // masked name replaces the name label and the certification badge appears. onClick
            // applies the matching early returns.
            if (AppProxy.getInstance().getUserManager().isCertified()) {
                genderArrow.setVisibility(View.GONE);
                identityArrow.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
                nameValue.setVisibility(View.VISIBLE);
                nameValue.setText(maskRealName(userInfo.getUserName()));
                nameArrow.setVisibility(View.GONE);

                // Keeps the first and last characters with exactly 15 asterisks between them
                // whatever the length, so an 18-character ID shows as 17 characters. An empty ID
                // shows nothing.
                identityDesc.setText(TextUtils.isEmpty(userInfo.getIdCard()) ? "" :
                        userInfo.getIdCard().substring(0, 1) + "***************" + userInfo
                                .getIdCard().substring(userInfo.getIdCard().length() -
                                        1));
                // Clears any icon drawn beside the ID text, so the certified row shows only text.
                identityDesc.setCompoundDrawables(null, null, null, null);
                certification.setVisibility(View.VISIBLE);
                identityDesc.setTextColor(getResources().getColor(R.color.meprofile_item_right_color));
            } else {
                name.setVisibility(View.VISIBLE);
                nameArrow.setVisibility(View.VISIBLE);
                nameValue.setVisibility(View.GONE);
                certification.setVisibility(View.GONE);
                name.setText("未认证");
                identityDesc.setText("未认证");
                identityDesc.setTextColor(getResources().getColor(R.color.gray_c7c7c7));
                genderArrow.setVisibility(View.VISIBLE);
                identityArrow.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Empty text clears the field and greys it; otherwise the text goes through
     * TextFormatUtils.format and gets the normal value colour.
     */
    private void setTextOrPlaceholder(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            view.setTextColor(getResources().getColor(R.color.gray_c7c7c7));
        } else {
            view.setText(TextFormatUtils.format(text));
            view.setTextColor(getResources().getColor(R.color.meprofile_item_right_color));
        }
    }


    /**
     * Rebinds after any profile change, including the ones this activity posts itself after an
     * avatar upload or gender update. onEventMsg handles the same tag, so EventBus runs both and
     * the view is bound twice per event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BaseEvent event) {
        if ("user_modify_user".equals(event.getTag())) {
            bindUserInfo(AppProxy.getInstance().getUserManager().getUserInfo());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling into this destroyed activity and its views,
        // and lets it be released.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Dispatches clicks on both the row containers and their inner text views to the same branch.
     * A certified user's clicks on gender, ID or name do nothing beyond the early return.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left) {
            onBackPressed();

        } else if (id == R.id.tv_nickname_desc || id == R.id.view_nickname) {
            // Opens the nickname editor; the new value comes back through the "user_modify_user"
            // event, not through a result.
            MeProfileActivity.this.actionStart(NicknameActivity.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("nick_name", "用户昵称");
            EventUtils.onEvent("person_info", "用户资料", map);

        } else if (id == R.id.gender_desc || id == R.id.view_gender) {
            // Gender is locked once certified; bindCertificationState hides the arrow to match.
            if (AppProxy.getInstance().getUserManager().isCertified()) {
                return;
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_gender", "性别");
                EventUtils.onEvent("person_info", "用户资料", map);
            }
            // genderDialog is created in initData, so the null check only matters if a click
            // arrives before initData has run.
            if (genderDialog != null) {
                genderDialog.show();
            }
        } else if (id == R.id.identity_desc || id == R.id.view_identity) {
            if (AppProxy.getInstance().getUserManager().isCertified()) {
                return;
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_idcard", "身份证号码");
                EventUtils.onEvent("person_info", "用户资料", map);
            }
            // Uncertified users are sent to the certification screen. Its outcome comes back as
            // the certificate events handled above.
            BaseJumper.jumpARouter("/cert/auth/act");


        } else if (id == R.id.address_desc || id == R.id.view_address) {
            actionStart(MyAddressActivity.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("user_address", "联系地址");
            EventUtils.onEvent("person_info", "用户资料", map);

        } else if (id == R.id.riv_head_logo) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_avatar", "头像");
            EventUtils.onEvent("person_info", "用户资料", map);
            showChooseDialog();


        } else if (id == R.id.tv_name_value || id == R.id.name_desc || id == R.id.view_name) {
            // The name row logs the same ID-number analytics key as the identity row, and does so
            // before the certification check, so certified users are logged too.
            HashMap<String, String> map = new HashMap<>();
            map.put("user_idcard", "身份证号码");
            EventUtils.onEvent("person_info", "用户资料", map);
            if (AppProxy.getInstance().getUserManager().isCertified()) {
                return;
            } else {
                BaseJumper.jumpARouter("/cert/auth/act");
            }
        } else if (id == R.id.tv_phone_number_value) {
            ToastUtils.toastMsg("暂未开发");
        }
        // A separate if rather than another else-if: the mobile row starts user verification, and
        // every callback is empty, so the outcome does not change this screen.
        if (R.id.view_mobile == id) {
            UserVerifyManager.getInstance().verify(new VerifyCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    /**
     * 选择头像来源
     */
    private void showChooseDialog() {

        // The dialog is built once and reused, which keeps its listener and lets the showing check
        // below stop a second copy from opening.
        if (chooseDialog == null) {
            chooseDialog = new OptionDialog(this, R.layout.mine_user_dialog_options);
            chooseDialog.setOnOptionClickListener(new OptionDialog.OnOptionClickListener() {
                @Override
                public void onFirstOptionClick() {
                    //拍摄
                    PermissionUtils.request(MeProfileActivity.this, cameraPerms).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                takePhotoToFile();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("take_photos", "拍照");
                                EventUtils.onEvent("person_info", "用户资料", map);
                            }
                        }
                    });

                }

                @Override
                public void onSecondOptionClick() {
                    //相册
                    PermissionUtils.request(MeProfileActivity.this, storagePerms).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("select_in_album", "从相册选择");
                                EventUtils.onEvent("person_info", "用户资料", map);
                                // Options and compression are set on each pick because the same
                                // TakePhoto instance is shared with the camera path. Passing 1
                                // limits the pick to one image, which takeSuccess relies on.
                                configureTakePhotoOptions(getTakePhoto());
                                configureCompress(getTakePhoto());
                                getTakePhoto().onPickMultipleWithCrop(1, buildCropOptions());
                            }
                        }
                    });

                }
            });
        }
        if (chooseDialog != null && chooseDialog.isShowing() == false) {
            chooseDialog.show();
        }

    }

    /**
     * Captures into a fresh file at the root of external storage. The timestamp in the name keeps
     * repeated captures from overwriting each other, and compression and crop options are applied
     * before the capture starts.
     */
    private void takePhotoToFile() {
        final TakePhoto takePhoto = getTakePhoto();
        File file = new File(Environment.getExternalStorageDirectory(), "/temp" + System.currentTimeMillis() +
                ".jpg");
        // Creates the parent directory if it is missing, so the camera has somewhere to write.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        configureCompress(takePhoto);
        configureTakePhotoOptions(takePhoto);

        takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
    }


    /**
     * Lets TakePhoto store its pending-capture state before the base class saves; onInit hands it
     * back through onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * Camera, album and crop results come back here; forwarding them to TakePhoto is what
     * eventually triggers takeSuccess, takeFail or takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Finishes a request that invoke() parked as WAIT: the stored pendingTakeRequest is passed
     * back with the permission outcome so the library can continue or give up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingTakeRequest, this);
    }

    /**
     * Builds the TakePhoto instance lazily and once: a TakePhotoImpl, with this activity as its
     * result listener, wrapped by TakePhotoInvocationHandler, which is created with this activity,
     * itself an InvokeListener. Every caller must use this getter rather than the field, which
     * stays null until the first call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only one image can be picked, but the last entry of the list is uploaded, so a
        // multi-image result would still send just the final one.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        ArrayList<TImage> selectedImages = result.getImages();
        TImage selectedImage = selectedImages.get(selectedImages.size() - 1);
        uploadHeadImage(selectedImage.getCompressPath());
    }


    /**
     * Uploads the compressed avatar file. bindUntilEvent(DESTROY) drops the callback if the
     * activity is destroyed before the response arrives.
     */
    private void uploadHeadImage(final String path) {
        ProfileModel.uploadHeadImg(path)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseRespObserver<UploadHeadImgResp>() {
                    @Override
                    public void onSuccess(UploadHeadImgResp baseResp) {
                        super.onSuccess(baseResp);
                        String headImg = baseResp.headImg;
                        Bundle bundle = new Bundle();
                        // The cached user is given the server's image URL, while the view below
                        // shows the local file; both should show the same picture.
                        User userInfo = AppProxy.getInstance().getUserManager().getUserInfo();
                        userInfo.setHeadImg(headImg);
                        AppProxy.getInstance().getUserManager().updateUser(userInfo);
                        File newPath = new File(path);
                        Log.e("path", path);
                        PascImageLoader.getInstance().loadLocalImage(path, headLogo);
                        // Tells other screens, and this one through refresh and onEventMsg, that
                        // the user changed.
                        EventBus.getDefault().post(new BaseEvent("user_modify_user"));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.toastMsg(msg);
                    }
                });
    }


    /**
     * Failures and cancels are only logged, so the user gets no on-screen feedback and the avatar
     * stays as it was.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Checks the permissions the requested TakePhoto method needs. On WAIT the request is stored
     * so onRequestPermissionsResult can resume it once the user answers; other outcomes are
     * returned without being stored.
     */
    @Override
    public TPermissionType invoke(InvokeParam request) {
        TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), request.getMethod());
        if (TPermissionType.WAIT.equals(type)) {
            this.pendingTakeRequest = request;
        }
        return type;
    }

    /**
     * Crops to an 800 by 800 square output, matching the 800 maxPixel set in configureCompress.
     */
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setOutputX(800).setOutputY(800);

        builder.setWithOwnCrop(false);
        return builder.create();
    }

    private void configureTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configureCompress(TakePhoto takePhoto) {
        // The size limit is 1024 * 100 = 102400, with a pixel cap of 800.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(1024 * 100)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();

        takePhoto.onEnableCompress(config, false);
    }

    /**
     * Option one always maps to 男 and option two to 女, which updateGender turns into codes 1 and
     * 2.
     */
    private void initGenderDialog() {
        genderDialog = new OptionDialog(this, R.layout.mine_user_dialog_gender);
        genderDialog.setOnOptionClickListener(new OptionDialog.OnOptionClickListener() {
            @Override
            public void onFirstOptionClick() {
                //男
                updateGender("男");
            }

            @Override
            public void onSecondOptionClick() {
                //女
                updateGender("女");
            }
        });
    }

    /**
     * Sends the new sex code, "男" as 1 and anything else as 2, with the session token. The
     * nickname argument is null, so only sex is sent. Screen and cache update only after the
     * server accepts it.
     */
    private void updateGender(final String gender) {
        int sex = "男".equals(gender) ? 1 : 2;
        final int finalSex = sex;
        ProfileModel.updateUserInfo(AppProxy.getInstance().getUserManager().getToken(), null, sex)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject baseResp) {
                        super.onSuccess(baseResp);
                        // Sets the label right away, before the event-driven rebind also corrects
                        // the arrow and colour.
                        setTextOrPlaceholder(genderDesc, gender);
                        User userInfo = AppProxy.getInstance().getUserManager().getUserInfo();
                        userInfo.setSex(String.valueOf(finalSex));
                        AppProxy.getInstance().getUserManager().updateUser(userInfo);
                        // finalSex is only ever 1 or 2 here, so the generic default-avatar branch
                        // is never chosen; the default image is shown only if the head image URL
                        // cannot be loaded.
                        int headId = 1 == finalSex ?
                                R.drawable.mine_ic_default_head_male : (2 == finalSex ? R.drawable
                                .mine_ic_default_head_female : R.drawable.mine_ic_head_default_logged);
                        PascImageLoader.getInstance().loadImageUrl(userInfo.getHeadImg(), headLogo, headId, -1);
                        EventBus.getDefault().post(new BaseEvent("user_modify_user"));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.toastMsg(msg);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_me_profile;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the same "user_modify_user" tag as refresh, so each such event rebinds the screen
     * twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(BaseEvent event) {
        if ("user_modify_user".equals(event.getTag())) {
            bindUserInfo(AppProxy.getInstance().getUserManager().getUserInfo());
        }
    }

}
