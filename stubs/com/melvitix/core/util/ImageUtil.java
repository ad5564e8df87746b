/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.core.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class ImageUtil {
    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getInstance() {
        return INSTANCE;
    }

    /** The background as given, shown darker while pressed. */
    public Drawable getStateListDrawable(Drawable normal) {
        Drawable pressed = normal.getConstantState().newDrawable().mutate();
        pressed.setColorFilter(Color.argb(0x40, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);
        return states;
    }
}
