/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only: the framework's loading dialog (its text; the round image and background
 * when set) that reports a timeout when it has been shown for the given time.
 */
package com.melvitix.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitix.core.interf.OnTimeOutListener;

public class AlertDialog extends Dialog {
    private static int roundId;
    private static int bgId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut;

    private AlertDialog(Context context, String msg, int timeout, OnTimeOutListener listener) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        if (bgId != 0) {
            box.setBackgroundResource(bgId);
        }
        ProgressBar round = new ProgressBar(context);
        if (roundId != 0) {
            round.setIndeterminateDrawable(context.getResources().getDrawable(roundId, context.getTheme()));
        }
        box.addView(round);
        TextView text = new TextView(context);
        text.setText(msg);
        box.addView(text);
        setContentView(box);
        setCancelable(false);
        timeOut = () -> {
            if (isShowing()) {
                listener.onTimeOut(this);
            }
        };
        setOnShowListener(d -> handler.postDelayed(timeOut, timeout));
        setOnDismissListener(d -> handler.removeCallbacks(timeOut));
    }

    /** The round image and background of the dialogs created after this. */
    public static void setRoundSource(int round, int bg) {
        roundId = round;
        bgId = bg;
    }

    public static AlertDialog createAlertDialog(Context context, String msg, int timeout, OnTimeOutListener listener) {
        return new AlertDialog(context, msg, timeout, listener);
    }
}
