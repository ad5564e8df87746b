package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the Tangram card views: a vertical LinearLayout that builds its children once, in
 * {@link #initViews(Context)}, when it is created. The cell registered with the view fills it in
 * its {@code bindView}.
 */
public abstract class BaseCardView extends LinearLayout {

    public BaseCardView(Context context) {
        super(context);
        init(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        initViews(context);
    }

    protected abstract void initViews(Context context);
}
