/*
 * A card view that inflates a layout with an icon, a title, a description, an action text and a
 * divider in initViews. Each child is exposed through a getter, so callers fill in the content
 * themselves.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class MainIwanView extends BaseCardView {

    private ImageView leftIcon;
    private TextView titleText;
    private TextView descText;
    private TextView actionText;
    private View divider;

    public MainIwanView(Context context) {
        super(context);
    }

    /**
     * This constructor is what lets the view be declared in XML layouts.
     */
    public MainIwanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child fields are assigned only here, so every getter returns null until this has run.
     */
    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_iwan, this);
        leftIcon = findViewById(R.id.left_iv);
        titleText = findViewById(R.id.title_tv);
        descText = findViewById(R.id.dec_tv);
        actionText = findViewById(R.id.action_tv);
        divider = findViewById(R.id.div_v);
    }

    public ImageView getLeftIv() {
        return leftIcon;
    }

    public TextView getTitleTv() {
        return titleText;
    }

    public TextView getDecTv() {
        return descText;
    }

    public TextView getActionTv() {
        return actionText;
    }

    public View getDivV() {
        return divider;
    }
}
