package com.garneren.lib.widget.cardheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.CardHeaderView2;

/** A card's header as a layout view: its title on the left, an optional "more" text on the right. */
public class PaCardHeaderView extends CardHeaderView2 {
    public PaCardHeaderView(Context context) {
        super(context);
    }

    public PaCardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
