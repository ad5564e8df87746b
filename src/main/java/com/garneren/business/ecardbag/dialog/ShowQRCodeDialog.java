/*
 * Dialog fragment that shows a certificate's QR code and keeps fetching it from the server. After
 * the view is inflated, initView binds widgets and click handlers and marks the window secure.
 * initData then reads the certificateId, identifier and isShowRefresh arguments, hides the code
 * behind a warning and starts a poll that fetches at once and every 45 seconds. Tapping the
 * acknowledge text reveals the code, and the refresh button fetches once more. Dismissing stops
 * the poll and disposes every pending request.
 */
package com.garneren.business.ecardbag.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import com.garneren.business.bike.R;
import com.garneren.lib.ecardbag.net.EcardBiz;
import com.garneren.lib.ecardbag.net.pamars.EcardDetailPamars;
import com.garneren.lib.ecardbag.net.resq.EcardQRCode;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class ShowQRCodeDialog extends AppCompatDialogFragment {

    ImageView colse_img;
    TextView name_txt;
    TextView dec_txt;
    ImageView qrcode_img;
    LinearLayout refreshLin;
    TextView iknow_txt;
    RelativeLayout warnming_txt;

    /**
     * Holds the subscription of each fetch so onDismiss can cancel those still running; it is set
     * to null after dismissal.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Subscription of the 45-second poll, disposed by stop(); the fetch error handler also reads
     * it to tell whether a poll is active.
     */
    Disposable disposable;
    private String certificateId;
    private String identifier;
    /**
     * "1" shows the refresh button once the code is revealed; any other number hides it, and a
     * non-numeric value makes setViewStatus throw NumberFormatException.
     */
    private String isShowRefreshStr = "0";//1:刷新

    public void dimisDialog() {
        dismiss();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Stops the poll first, then cancels any fetch still in flight, so no callback later
        // writes to the views of a dismissed dialog.
        stop();
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
            disposables = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pasc_ecard_dialog_showqrcode, container, false);
    }

    public void showDialog(FragmentManager fm) {
        super.show(fm, "0");
    }


    public void initView(View rootView) {
        colse_img = rootView.findViewById(R.id.colse_img);
        colse_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dimisDialog();
            }
        });

        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.pasc_ecard_transparent));
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getDialog().setCanceledOnTouchOutside(false);// 点击外部不可dismiss

        name_txt = rootView.findViewById(R.id.name_txt);
        dec_txt = rootView.findViewById(R.id.dec_txt);
        qrcode_img = rootView.findViewById(R.id.qrcode_img);

        refreshLin = rootView.findViewById(R.id.refresh_lin);
        warnming_txt = rootView.findViewById(R.id.warnming_txt);

        rootView.findViewById(R.id.iknow_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickIknow();
            }
        });

        refreshLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches right away with the ids read in initData, separately from the poll
                // timer.
                getData(certificateId, identifier);
            }
        });
    }

    private void initData() {
        // Arguments must be set before the dialog is shown; missing keys fall back to empty ids
        // and "0".
        Bundle mBundle = getArguments();
        certificateId = mBundle.getString("certificateId", "");
        identifier = mBundle.getString("identifier", "");
        isShowRefreshStr = mBundle.getString("isShowRefresh", "0");

        setViewStatus();
        // setViewStatus may show the refresh button, but noClickIknow runs after it and hides it
        // again, so the button stays hidden until the warning is acknowledged.
        noClickIknow();
        poll();
    }


    /**
     * Reveals the description and QR image, then applies the isShowRefresh rule to the refresh
     * button.
     */
    public void ClickIknow() {
        warnming_txt.setVisibility(View.GONE);
        dec_txt.setVisibility(View.VISIBLE);
        qrcode_img.setVisibility(View.VISIBLE);
        setViewStatus();
    }

    public void noClickIknow() {
        warnming_txt.setVisibility(View.VISIBLE);
        dec_txt.setVisibility(View.GONE);
        qrcode_img.setVisibility(View.GONE);
        refreshLin.setVisibility(View.GONE);
    }

    public void setViewStatus() {
        if (Integer.parseInt(isShowRefreshStr) == 1) {
            refreshLin.setVisibility(View.VISIBLE);
        } else {
            refreshLin.setVisibility(View.GONE);
        }
    }


    public void poll() {
        // An initial delay of 0 fires the first fetch immediately, then one every 45 seconds on
        // RxJava's computation scheduler by default, until stop() disposes it.
        disposable = Observable.interval(0, 45, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getData(certificateId, identifier);
                    }

                });

    }

    public void stop() {
        if (disposable != null) {
            disposable.dispose();
        }
    }


    private void getData(String certificateId, String identifier) {
        EcardDetailPamars pamars = new EcardDetailPamars();
        pamars.certificateId = certificateId;
        pamars.identifier = identifier;
        // Each fetch's subscription goes into disposables; on success the name, description and
        // decoded QR image replace what is shown.
        disposables.add(EcardBiz.checkQrCode(pamars)
                .subscribe(new Consumer<EcardQRCode>() {
                    @Override
                    public void accept(EcardQRCode qrCode) throws Exception {
                        name_txt.setText(qrCode.name);
                        dec_txt.setText(qrCode.dec);
                        showImg(qrcode_img, qrCode.qrCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is tried again by the poll's next tick; only when no poll
                        // is running is it sent again at once.
                        if (disposable == null || disposable.isDisposed()) {
                            getData(certificateId, identifier);
                        }
                    }
                }));
    }

    /**
     * A null or empty string returns early and leaves the previous image. Otherwise the text is
     * Base64-decoded and then decoded as a bitmap, which BitmapFactory returns as null if the
     * bytes are not a supported image. Glide loads the result into the view.
     */
    private void showImg(ImageView img_work, String imgStirng) {
        if (TextUtils.isEmpty(imgStirng)) {
            return;
        }
        byte[] decode = Base64.decode(imgStirng, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        Glide.with(this)
                .load(bitmap)
                .into(img_work);
    }
}
