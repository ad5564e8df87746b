package com.garneren.lib.widget.tangram;

import android.content.Context;

/** The title row of a card on the mine page. */
public class MineCardHeaderView extends CardHeaderView2 {
    public MineCardHeaderView(Context context) {
        super(context);
    }
}
