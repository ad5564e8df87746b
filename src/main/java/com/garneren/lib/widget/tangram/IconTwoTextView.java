package com.garneren.lib.widget.tangram;

import android.content.Context;

/** An icon with a title and a subtitle. */
public class IconTwoTextView extends LeftIconRightTwoTextView {
    public IconTwoTextView(Context context) {
        super(context);
    }
}
