/*
 * A RelativeLayout whose background is a rounded drawable that RoundDrawableFactory creates from
 * the attributes given in its XML declaration.
 */
package com.eldero.jmportal.business.jssdk.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.roundview.RoundDrawableFactory;

public class JmRoundRelativeLayout extends RelativeLayout {
    public JmRoundRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The attribute-taking constructors call this after super has run. The context-only
     * constructor skips it, leaving the layout's default background.
     */
    public final void initBackground(Context context, AttributeSet attrs) {
        setBackground(RoundDrawableFactory.createFromAttributes(context, attrs));
    }

    public JmRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground(context, attrs);
    }

    public JmRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(context, attrs);
    }
}
