package com.pingan.smt.util;

import android.content.Context;
import android.widget.Toast;

/** Tips shown by the home pages. */
public final class TipUtils {
    private TipUtils() {
    }

    /** Said when a tapped service is not open yet. */
    public static void showNotValidTip(Context context) {
        if (context != null) {
            Toast.makeText(context, "该服务暂未开通，敬请期待", Toast.LENGTH_SHORT).show();
        }
    }
}
