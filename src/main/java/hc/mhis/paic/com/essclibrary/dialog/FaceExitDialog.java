/*
 * Shows a modal two-choice dialog that neither the back key nor an outside touch can close, so the
 * user must pick exit or restart. Each button calls the listener registered through
 * setOnExitClickListener, if one was set, and then dismisses the dialog either way. The listener
 * lives only in a field. A fragment rebuilt through the no-argument constructor therefore has none
 * until it is set again, and its buttons just close the dialog.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Keep;

import hc.mhis.paic.com.essclibrary.R;

/**
 * 人脸退出对话框
 */
@SuppressLint("ValidFragment")
@Keep
public class FaceExitDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    @Keep
    private View mDialog;
    @Keep
    private TextView tvExit;
    @Keep
    private TextView tvReStart;

    @Keep
    private onFaceExitListener mOnFaceExitListener;

    @Keep
    public FaceExitDialog() {
    }

    @Keep
    public interface onFaceExitListener {
        @Keep
        void exit();

        @Keep
        void restart();
    }

    @Keep
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes only the back key, which keeps the dialog open; every other key
        // returns false and is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    @Keep
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is inflated and returned, while the dialog window still has no
        // content, as requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);

        mDialog = inflater.inflate(R.layout.essc_dialog_face_exit, container);

        tvExit = (TextView) mDialog.findViewById(R.id.tv_fed_out);
        tvReStart = (TextView) mDialog.findViewById(R.id.tv_fed_reset);

        // Relies on tvExit and tvReStart being found just above.
        initEvent();

        return mDialog;
    }

    @Keep
    private void initEvent() {
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                if (mOnFaceExitListener != null) {
                    mOnFaceExitListener.exit();
                }

                // Placed outside the null check, so the button closes the dialog even with no
                // listener.
                dismiss();
            }
        });

        tvReStart.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                if (mOnFaceExitListener != null) {
                    mOnFaceExitListener.restart();
                }

                dismiss();
            }
        });
    }

    @Keep
    public void setOnExitClickListener(onFaceExitListener onExitClickListener) {
        mOnFaceExitListener = onExitClickListener;
    }
}
