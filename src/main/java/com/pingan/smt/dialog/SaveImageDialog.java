/*
 * Renders a news share card in a full-screen dialog and, shortly after the dialog is shown, saves
 * a snapshot of the card to the photo album. The card takes its title, HTML body, up to two
 * related headlines and a QR code of the article link from the data bean, and adds the current
 * date and time. Each show starts a delayed capture that draws the card layout into a bitmap, asks
 * for storage permission, writes the picture to a file and has the album updated.
 */
package com.pingan.smt.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.bike.R;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.pingan.smt.bean.NewsDailogShowBean;
import com.pingan.smt.util.QRCodeCreateUtils;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import reactive.ResultConsumer;

public class SaveImageDialog extends Dialog {

    private Context context;

    private LinearLayout llShareContent;
    private ImageView ivQrCcode;
    private TextView titleTv;
    private TextView contentTv;

    private TextView tvYearMonth;
    private TextView tvDay;
    private TextView tvTime;

    private TextView tvRead1;
    private TextView tvRead2;

    private NewsDailogShowBean data;

    public SaveImageDialog(Context context) {
        super(context, R.style.choose_option_dialog);
        this.context = context;
    }

    /**
     * initText reads data without a null check, so data must be set before the dialog is first
     * shown. Only this constructor sets it.
     */
    public SaveImageDialog(Context context, NewsDailogShowBean data) {
        this(context);
        this.data = data;
    }

    private void initView() {
        llShareContent = (LinearLayout) findViewById(com.garneren.taizhoulib.R.id.ll_share_content);

        titleTv = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_newstitle);
        contentTv = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_newscontent);
        ivQrCcode = (ImageView) findViewById(com.garneren.taizhoulib.R.id.iv_qr_code);
        tvYearMonth = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_year_month);
        tvDay = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_day);
        tvTime = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_time);
        tvRead1 = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_read1);
        tvRead2 = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_read2);
    }

    /**
     * Headlines fill the two read slots in list order. With one entry only the first slot is set,
     * with none both keep their layout text, and entries past the second are ignored.
     */
    private void initText() {
        titleTv.setText(data.title);
        contentTv.setText(Html.fromHtml(data.richContent));

        setDate();
        List<String> otherNews = data.otherNews;
        if (otherNews != null && otherNews.size() > 0) {
            tvRead1.setText(data.otherNews.get(0));
            if (data.otherNews.size() > 1) {
                tvRead2.setText(data.otherNews.get(1));
            }
        }
        Bitmap bitmap = getQRCode();
        if (bitmap != null) {
            ivQrCcode.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns null when there is no article link or no QR bitmap can be made, which leaves the
     * image view as the layout defines it. Otherwise it encodes the link at 210 by 210, renders
     * the launcher icon into a 44 by 44 ARGB bitmap, and passes both to addLogo with a factor of
     * 0.3.
     */
    private Bitmap getQRCode() {
        if (data == null || TextUtils.isEmpty(data.articleLink)) {
            return null;
        }
        Bitmap QRbitmap = QRCodeCreateUtils.createQRCodeBitmap(data.articleLink, 210, 210);
        if (QRbitmap == null) {
            return null;
        }

        Drawable logoDrawable = context.getResources().getDrawable(com.garneren.taizhoulib.R.mipmap.ic_launcher_tz);
        Bitmap logo = Bitmap.createBitmap(44, 44, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(logo);
        // canvas将logoDrawable内容画到canvas
        logoDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        logoDrawable.draw(canvas);
        Bitmap blend = QRCodeCreateUtils.addLogo(QRbitmap, logo, 0.3f);
        return blend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.garneren.taizhoulib.R.layout.news_saveimage_dialog);

        Window localWindow = getWindow();
        localWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attr = localWindow.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        localWindow.setAttributes(attr);
        this.setCanceledOnTouchOutside(true);

        initView();
        initText();
    }

    @Override
    public void show() {
        super.show();
        saveImage();
    }

    private void saveImage() {
        // The two-second delay gives the card time to be measured and laid out. Read any earlier,
        // its width or height could be zero, and createBitmap throws on a zero size.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Bitmap.createBitmap(llShareContent.getWidth(), llShareContent.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                llShareContent.draw(canvas);
                // The cast requires the dialog's context to be a PascWebviewActivity; any other
                // context throws ClassCastException here. The bitmap is drawn before permission is
                // asked, so it shows the card as it was at the two-second mark.
                PermissionUtils.requestWithDialog((PascWebviewActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new ResultConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // The name carries the current epoch milliseconds, for example
                                    // share-1700000000000.jpg, so each save gets its own name. If
                                    // permission is denied, nothing is saved and no message is
                                    // shown.
                                    File file = QRCodeCreateUtils.savePicture(bitmap, "share-" + Calendar.getInstance().getTimeInMillis() + ".jpg");
                                    QRCodeCreateUtils.updatePhotoAlbum(context.getApplicationContext(), file, new Callback() {
                                        @Override
                                        public void success() {
                                            // The toast goes through runOnUiThread so it appears
                                            // on the main thread whichever thread calls success.
                                            // With a non-Activity context, no toast appears.
                                            if (context instanceof Activity) {
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.toastMsg("保存图片成功");
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
            }
        }, 2 * 1000);
    }

    /**
     * Uses the device clock and default time zone at the moment the card is filled, not any time
     * taken from the news data.
     */
    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // %02d pads with a zero: month 3 shows as "03" and minute 5 as "9:05".
        tvYearMonth.setText(String.format("%1d.%02d", year, month));
        tvDay.setText(String.format("%1d", day));
        tvTime.setText(String.format("%1d:%02d", hourOfDay, min));
    }

    public interface Callback {

        void success();
    }
}
