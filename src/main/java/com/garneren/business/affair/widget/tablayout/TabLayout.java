package com.garneren.business.affair.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/** The tab strip above a pager; Material's TabLayout does the work. */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
