/*
 * Shows a modal prompt with a tip text chosen by an integer tag, plus exit and retry buttons. The
 * back key and outside touches cannot close it. The tag is stored in the fragment arguments so it
 * survives recreation, while the two listeners are plain fields set by the caller. Each button
 * calls its own listener and dismisses only when that listener is set. If the listener is unset, a
 * tap leaves the dialog on screen.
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

@SuppressLint("ValidFragment")
@Keep
public class TimeOutDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    @Keep
    private View mDialog;
    @Keep
    private TextView tvExit;
    @Keep
    private TextView tvReStart;

    /**
     * 0 and 1 each select a tip text; any other value leaves tv_tip as the layout defines it. A
     * dialog built with no arguments keeps the default 0.
     */
    @Keep
    private int tag;

    @Keep
    private onExitClickListener onExitClickListener;
    @Keep
    private onReDetectClickListener onReDetectListener;

    @Keep
    public interface onExitClickListener {
        @Keep
        void onExitClick();
    }

    @Keep
    public interface onReDetectClickListener {
        @Keep
        void onReDetectClick();
    }

    @Keep
    public TimeOutDialog() {
    }

    @Keep
    public TimeOutDialog(int tag) {
        this.tag = tag;
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        setArguments(args);
    }

    @Keep
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Swallowing the back key keeps the dialog open until a button handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    @Keep
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the field. For example, new TimeOutDialog(1) rebuilt by the system
        // still reads 1 here.
        if (getArguments() != null) {
            tag = getArguments().getInt("tag");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);

        mDialog = inflater.inflate(R.layout.essc_dialog_time_out, container);

        tvExit = (TextView) mDialog.findViewById(R.id.tv_exit);
        tvReStart = (TextView) mDialog.findViewById(R.id.tv_re_start);
        TextView tvTip = (TextView) mDialog.findViewById(R.id.tv_tip);

        // There is no default branch, so tags other than 0 and 1 keep the layout's text.
        switch (tag) {
            case 0:
                //超时
                tvTip.setText("\u64cd\u4f5c\u8d85\u65f6");
                break;
            case 1:
                //检测不通过
                tvTip.setText("\u68c0\u6d4b\u4e0d\u901a\u8fc7\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21");
                break;
        }

        initEvent();

        return mDialog;
    }

    @Keep
    private void initEvent() {
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                setOnExitClickListener(onExitClickListener);
                // Dismissal sits inside the null check, so with no exit listener the tap does
                // nothing and the dialog stays up.
                if (onExitClickListener != null) {
                    onExitClickListener.onExitClick();
                    dismiss();
                }
            }
        });

        tvReStart.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                setOnReDetectClickListener(onReDetectListener);
                // As with exit, the dialog closes only when a re-detect listener is present.
                if (onReDetectListener != null) {
                    onReDetectListener.onReDetectClick();
                    dismiss();
                }
            }
        });
    }

    @Keep
    public void setOnExitClickListener(onExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    @Keep
    public void setOnReDetectClickListener(onReDetectClickListener onReDetectClickListener) {
        this.onReDetectListener = onReDetectClickListener;
    }
}
