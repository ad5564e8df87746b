package com.garneren.lib.widget.tangram;

import android.content.Context;

/** An image with a title and a subtitle beside it. */
public class BannerTwoTextView extends LeftIconRightTwoTextView {
    public BannerTwoTextView(Context context) {
        super(context);
    }
}
