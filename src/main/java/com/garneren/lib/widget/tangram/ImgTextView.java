package com.garneren.lib.widget.tangram;

import android.content.Context;

/** An image over its text. */
public class ImgTextView extends GridLayoutView {
    public ImgTextView(Context context) {
        super(context);
    }
}
