/*
 * Builds a two-button question dialog in code and reports which button was pressed. Callers set
 * the texts and listener first; onCreate reads them once when the dialog is first built, so text
 * setters called after the first show do not change what is on screen. Each button dismisses the
 * dialog before calling the listener, and with no listener it just closes.
 */
package com.garneren.lib.hybrid.eh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A question with a cancel and a confirm button; either closes the dialog and tells the listener. */
public class HybridEHSelectDialog extends Dialog {
    /**
     * Defaults used unless the setters replace them before the dialog is built.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    /**
     * The question text; left null, the text view shows nothing.
     */
    private String contextText;
    private OnSelectedListener listener;

    public HybridEHSelectDialog(Context context) {
        super(context);
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    public void setmTvContext(String text) {
        contextText = text;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not density-independent units, so its visible size varies with
        // screen density.
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(getContext());
        text.setText(contextText);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        Button confirm = new Button(getContext());
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSelected();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    public interface OnSelectedListener {
        void onCancel();

        void onSelected();
    }
}
