package com.garneren.lib.widget.tangram;

import android.content.Context;

/** An icon above its text: the grid entry. */
public class IconTextView extends GridLayoutView {
    public IconTextView(Context context) {
        super(context);
    }
}
