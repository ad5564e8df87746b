package com.garneren.business.ecardbag.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.garneren.business.bike.R;

/**
 * A bottom sheet of two choices and a cancel row (e.g. camera / album / cancel), shown from the
 * layout the caller names; it closes on any choice.
 */
public class ChooseOptionDialog extends Dialog {

    public interface OnSelectedListener {
        void onFirst();

        void onSecond();

        void onCancel();
    }

    private OnSelectedListener listener;

    public ChooseOptionDialog(Context context, int layoutRes) {
        super(context);
        setContentView(layoutRes);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_first).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onFirst();
        });
        findViewById(R.id.tv_second).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onSecond();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }
}
