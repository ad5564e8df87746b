package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.view.View;

/** A horizontal divider line between cards. */
public class MineHorizontalDividerView extends View {
    public MineHorizontalDividerView(Context context) {
        super(context);
    }
}
