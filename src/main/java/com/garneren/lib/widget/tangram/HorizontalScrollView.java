/*
 * Wraps a single horizontal LinearLayout in a sideways scroll container with its scroll bar
 * hidden. Cells add their children to the public row.
 */
package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.widget.LinearLayout;

/** A row of images that scrolls sideways. */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {
    public final LinearLayout row;

    public HorizontalScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }
}
