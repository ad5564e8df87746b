/*
 * Shows a bottom sheet with three ways to answer a WebView file request: pick from the gallery,
 * take a photo, or cancel. It holds both forms of the page's callback, single-Uri and Uri-array,
 * and passes both to UploadFileUtils. The callbacks are held only in fields, so an instance
 * rebuilt through the no-argument constructor has none. The cancle flag records that a button has
 * already handled the request. onDismiss reads it so that closing the sheet any other way, such as
 * an outside touch or the back key, still cancels the upload and the page is not left waiting.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.annotation.Keep;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.utils.UploadFileUtils;

@SuppressLint("ValidFragment")
@Keep
public class UpLoadPicSelectDialog extends DialogFragment implements View.OnClickListener {
    @Keep
    private View mDialog;
    @Keep
    private TextView mTvUlpPhoto;
    @Keep
    private TextView mTvUlpTakephoto;
    @Keep
    private TextView mTvMapCancle;
    /**
     * Set true by any of the three buttons just before dismiss; it stays false when the sheet
     * closes any other way.
     */
    @Keep
    private boolean cancle = false;

    @Keep
    private ValueCallback<Uri> mUploadCallbackBelow;
    @Keep
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Keep
    public UpLoadPicSelectDialog() {
    }

    /**
     * The callbacks are not put into the arguments, so only this instance carries them.
     */
    @SuppressLint("ValidFragment")
    @Keep
    public UpLoadPicSelectDialog(ValueCallback<Uri> uploadcallbackFive, ValueCallback<Uri[]> uploadcallbackFiveL) {
        this.mUploadCallbackBelow = uploadcallbackFive;
        this.mUploadCallbackAboveL = uploadcallbackFiveL;
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Outside touches may close the sheet; onDismiss turns that into a cancel.
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }

        mDialog = inflater.inflate(R.layout.essc_dialog_uploadpic, container);


        initView(mDialog);

        return mDialog;
    }

    @Keep
    private void initView(View mDialog) {
        mTvUlpPhoto = (TextView) mDialog.findViewById(R.id.tv_ulp_photo);
        mTvUlpPhoto.setOnClickListener(this);
        mTvUlpTakephoto = (TextView) mDialog.findViewById(R.id.tv_ulp_takephoto);
        mTvUlpTakephoto.setOnClickListener(this);
        mTvMapCancle = (TextView) mDialog.findViewById(R.id.tv_map_cancle);
        mTvMapCancle.setOnClickListener(this);
    }

    @Keep
    @Override
    public void onClick(View v) {
        // Each button hands the request off exactly once and then marks cancle, so onDismiss sends
        // no second cancel. Unknown ids return without dismissing.
        if (v.getId() == R.id.tv_ulp_photo) {
            LogUtils.e("xiangce");
            UploadFileUtils.upLoadPic(getActivity(), getActivity(), mUploadCallbackBelow, mUploadCallbackAboveL);
        } else if (v.getId() == R.id.tv_ulp_takephoto) {
            LogUtils.e("zhaoxiang");
            UploadFileUtils.upLoadTakePhoto(getActivity(), getActivity(), mUploadCallbackBelow, mUploadCallbackAboveL);
        } else if (v.getId() == R.id.tv_map_cancle) {
            UploadFileUtils.upLoadCancle(mUploadCallbackBelow, mUploadCallbackAboveL);
        } else {
            return;
        }
        // Set before dismiss because onDismiss, reached through dismiss, reads this flag.
        cancle = true;
        dismiss();
    }

    @Keep
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.e("==============dissmiss===============");
        // For example, a tap outside leaves cancle false, so upLoadCancle runs here. Tapping
        // take-photo sets it true first, so no cancel follows.
        if (!cancle) {
            LogUtils.e("==============dissmisscancle===============");
            UploadFileUtils.upLoadCancle(mUploadCallbackBelow, mUploadCallbackAboveL);
        }
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Sets the size again once the dialog is started, so the sheet stays full width with
            // wrap-content height. The transparent background shows only the layout's own
            // drawable.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.color.transparent));
        }
    }
}
