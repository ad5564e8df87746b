package com.garneren.lib.widget.tangram;

import android.content.Context;

/** A settings row: its icon, title and subtitle. */
public class SettingItemView extends LeftIconRightTwoTextView {
    public SettingItemView(Context context) {
        super(context);
    }
}
