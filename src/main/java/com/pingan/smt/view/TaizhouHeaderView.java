package com.pingan.smt.view;

import android.content.Context;

/** The card header of the home page. */
public class TaizhouHeaderView extends HeaderView {
    public TaizhouHeaderView(Context context) {
        super(context);
    }
}
