/*
 * Shows the front and back images of a certificate whose id comes from the launching intent's
 * "certificateId" extra. initView binds the two image views and the status view. initData uses
 * that status view, so it needs initView to have run first; it wires retry to getData and starts
 * the first load. getData switches the status view between loading, content and error, and turns
 * each Base64 string into a bitmap that Glide places into its view. The request's subscription is
 * added to the inherited disposables.
 */
package com.garneren.business.ecardbag.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.base.BaseEcardActivity;
import com.garneren.business.ecardbag.view.IReTryListener;
import com.garneren.business.ecardbag.view.StatusView;
import com.garneren.lib.ecardbag.net.EcardBiz;
import com.garneren.lib.ecardbag.net.resq.EcardCardImg;

import com.bumptech.glide.Glide;

import io.reactivex.functions.Consumer;

/**
 * 功能：身份照片
 */

public class EcardOnlyShowImgActivity extends BaseEcardActivity {

    private ImageView zhengmianIv;
    private ImageView fanmianIv;
    private StatusView statusView;

    private void getData() {
        statusView.showLoading();
        // Each call, including each retry, starts a new request and adds one more subscription to
        // disposables.
        disposables.add(EcardBiz.idCardZhaomian(getIntent().getStringExtra("certificateId"))
                .subscribe(new Consumer<EcardCardImg>() {
                    @Override
                    public void accept(EcardCardImg imgBean) throws Exception {
                        statusView.showContent();
                        // When the response is null or either string is empty, neither image is
                        // set, yet content is still shown.
                        if (imgBean == null || TextUtils.isEmpty(imgBean.frontImageBase64Code) || TextUtils.isEmpty(imgBean.backImageBase64Code)) {
                            return;
                        }
                        showImgForBase(imgBean.frontImageBase64Code, zhengmianIv);
                        showImgForBase(imgBean.backImageBase64Code, fanmianIv);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error view's retry listener, set in initData, calls getData again.
                        statusView.showError();
                    }
                }));
    }

    private void showImgForBase(String imgBase, ImageView imageView) {
        byte[] bytes = Base64.decode(imgBase, Base64.DEFAULT);
        // Returns null when the decoded bytes are not a readable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Glide.with(this).load(bitmap).into(imageView);
    }

    @Override
    public int layoutResId() {
        return R.layout.pasc_ecard_activity_onlyshowimg;
    }

    @Override
    public void initData() {
        statusView.setTryListener(new IReTryListener() {
            @Override
            public void tryAgain() {
                getData();
            }
        });
        // getData calls showLoading itself, so this call repeats it.
        statusView.showLoading();
        getData();
    }

    @Override
    public void initView() {
        zhengmianIv = findViewById(R.id.zhengmian_iv);
        fanmianIv = findViewById(R.id.fanmian_iv);
        statusView = findViewById(R.id.statusView);
    }
}
