package com.eldero.jmportal.android.demo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd player view that only overrides s(); both constructors simply forward to the superclass.
 */
public class JzvdStdAssert extends JzvdStd {
    public JzvdStdAssert(Context context) {
        super(context);
    }

    public JzvdStdAssert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Sets state 4 and releases g unless u is set, then calls z().
    @Override
    public void s() {
        a = 4;
        if (!u) {
            g.f();
            u = false;
        }
        z();
    }
}
