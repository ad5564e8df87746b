package com.pingan.smt.view;

import android.content.Context;

import com.garneren.lib.widget.tangram.CardHeaderView2;

/** The card header of the life page. */
public class HeaderView extends CardHeaderView2 {
    public HeaderView(Context context) {
        super(context);
    }
}
