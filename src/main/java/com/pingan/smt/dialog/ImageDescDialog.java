/*
 * Shows a full-screen information dialog from a fixed layout, with one close button that dismisses
 * it. onCreate sets the content view first and then stretches the window to fill the screen. Only
 * after that does it look up and wire the button, since findViewById finds views only once the
 * layout is set.
 */
package com.pingan.smt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garneren.business.bike.R;

public class ImageDescDialog extends Dialog {

    private Context context;

    private Button btnClose;

    public ImageDescDialog(Context context) {
        super(context, R.style.choose_option_dialog);
        this.context = context;
    }

    private void initView() {
        btnClose = (Button) findViewById(com.garneren.taizhoulib.R.id.btn_close);
        // Dismissing only hides the dialog. The same instance can be shown again, and onCreate
        // does not run a second time.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initText() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.garneren.taizhoulib.R.layout.image_dialog);
        Window localWindow = getWindow();
        // Centred and MATCH_PARENT both ways, so the window fills the screen.
        localWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attr = localWindow.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        localWindow.setAttributes(attr);
        this.setCanceledOnTouchOutside(true);
        initView();
        initText();
    }
}
