/*
 * A text view whose background is a rounded drawable that RoundDrawableFactory builds from the
 * attributes in its XML declaration.
 */
package com.eldero.jmportal.business.jssdk.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.roundview.RoundDrawableFactory;

public class JmRoundTextView extends AppCompatTextView {
    /**
     * Unlike the other round views, every constructor here ends in the three-argument one. A text
     * view made in code therefore also runs initBackground, with null attributes.
     */
    public JmRoundTextView(Context context) {
        this(context, null);
    }

    public final void initBackground(Context context, AttributeSet attrs) {
        setBackground(RoundDrawableFactory.createFromAttributes(context, attrs));
    }

    public JmRoundTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle means the theme's default text view style attribute is applied.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JmRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(context, attrs);
    }
}
