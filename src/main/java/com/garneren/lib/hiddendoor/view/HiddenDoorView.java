package com.garneren.lib.hiddendoor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The hidden door: a view whose clicks reach its listener only while the door is enabled. */
public class HiddenDoorView extends AppCompatTextView {
    private boolean doorEnable;

    public HiddenDoorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoorEnable(boolean enable) {
        doorEnable = enable;
    }

    @Override
    public boolean performClick() {
        return doorEnable && super.performClick();
    }
}
