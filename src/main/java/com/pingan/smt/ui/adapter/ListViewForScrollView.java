/*
 * A ListView that measures tall enough to show all of its rows, for use inside another scrolling
 * container.
 */
package com.pingan.smt.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {
    @Override
    public void onMeasure(int widthMeasureSpec, int heewidthMeasureSpecightMeasureSpec) {
        // The incoming height spec is replaced by AT_MOST with Integer.MAX_VALUE >> 2, the largest
        // size that fits in a MeasureSpec's 30 size bits. As a result the list takes the full
        // height of its content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context) {
        super(context);
    }

}
