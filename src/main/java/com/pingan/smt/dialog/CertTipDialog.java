/*
 * Shows a two-button confirmation dialog and passes its confirm and cancel taps to a listener
 * supplied by the caller. The caller builds the dialog, may attach the listener through the
 * chaining setter, and then shows it. onCreate sets the layout, looks up both text views and only
 * then wires their clicks, because findViewById finds nothing before the content view is set.
 * Neither button dismisses the dialog itself, so the listener decides when it closes.
 */
package com.pingan.smt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.bike.R;

public class CertTipDialog extends Dialog {

    private TextView mCancelTv;
    private TextView mConfirmTv;

    private Context context;
    private String errorMsg;
    public OnClickListener onClickListener;

    public CertTipDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * The listener field is read at click time, so a listener set after the dialog is shown still
     * gets the taps. With no listener set, taps do nothing.
     */
    private void initEvent() {
        this.mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onPositiveClick();
                }
            }
        });
        this.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onNegtiveClick();
                }
            }
        });
    }

    private void initView() {
        this.mCancelTv = (TextView) this.findViewById(com.garneren.taizhoulib.R.id.cancel_tv);
        this.mConfirmTv = (TextView) this.findViewById(com.garneren.taizhoulib.R.id.confirm_tv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.garneren.taizhoulib.R.layout.pasc_widget_cert_tip_dialog);
        this.setCanceledOnTouchOutside(false);
        this.initView();
        this.initEvent();
    }

    public CertTipDialog setOnClickListener(OnClickListener onDialogOnClickListener) {
        this.onClickListener = onDialogOnClickListener;
        return this;
    }


    public interface OnClickListener {
        /**
         * 取消
         */
        void onNegtiveClick();

        /**
         * 确认
         */
        void onPositiveClick();
    }
}
