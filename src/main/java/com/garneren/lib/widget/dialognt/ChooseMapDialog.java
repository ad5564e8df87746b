/*
 * Offers three stacked text options in a plain Dialog and reports the choice through an
 * OnSelectedListener. Each option dismisses the dialog first and then, if a listener is set, calls
 * its matching method. Cancelling by back press or outside touch also reports onCancel. The
 * listener can be set or replaced at any time before a tap, because the handlers read the field
 * only when they run.
 */
package com.garneren.lib.widget.dialognt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks which map app opens a place: Baidu, Gaode, or cancel (also by going back). */
public class ChooseMapDialog extends Dialog {
    public interface OnSelectedListener {
        void selectBaidu();

        void selectGaode();

        void onCancel();
    }

    private OnSelectedListener listener;

    public ChooseMapDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // These lambdas read listener only when run, and option() runs them only after checking
        // that it is not null.
        content.addView(option(context, "百度地图", Color.BLACK, () -> listener.selectBaidu()));
        content.addView(option(context, "高德地图", Color.BLACK, () -> listener.selectGaode()));
        content.addView(option(context, "取消", Color.GRAY, () -> listener.onCancel()));
        setContentView(content);
        // Fires on back press or outside touch. The option clicks call dismiss() rather than
        // cancel(), so the cancel option reports onCancel only once.
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    private TextView option(Context context, String text, int color, Runnable choice) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels by hand from the display density. For example, a density of 3.0
        // gives 42 px.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            // Dismisses before the callback, so the callback runs while the dialog is already
            // closing.
            dismiss();
            if (listener != null) {
                choice.run();
            }
        });
        return view;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }
}
