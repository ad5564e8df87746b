package com.pingan.business.face.platform.activity;

import android.widget.TextView;

/** Base of the tablet face screen: the same capture flow, with the tablet screen's names for its views and exit dialog. */
public abstract class BaseFaceDetectPadActivity extends BaseFaceDetectActivity {

    public int getTitleBarOffset() {
        return 0;
    }

    public TextView getHintView() {
        return null;
    }

    @Override
    public TextView getFaceHintView() {
        return getHintView();
    }

    public boolean isExitDialogShowing() {
        return false;
    }

    @Override
    public boolean isDialogShowing() {
        return isExitDialogShowing();
    }
}
