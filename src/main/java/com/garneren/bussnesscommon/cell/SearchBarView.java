/*
 * A search-bar card cell built from an inflated layout. The only part it lets callers change is
 * the hint of its search text view.
 */
package com.garneren.bussnesscommon.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garneren.bussnesscommon.R;
import com.garneren.lib.widget.tangram.BaseCardView;

import kotlin.jvm.internal.Intrinsics;

/**
 * description: 搜索栏
 */
public final class SearchBarView extends BaseCardView {
    public SearchBarView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    @Override
    protected void initViews(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        LayoutInflater.from(context).inflate(R.layout.common_cell_item_homepage_search, this, true);
    }

    /**
     * Looks up tv_search in the inflated layout on every call, so it must run after initViews. A
     * null msg, or a missing view, throws before any hint is set.
     */
    public final void setHintText(CharSequence msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        TextView searchView = (TextView)this.findViewById(R.id.tv_search);
        Intrinsics.checkExpressionValueIsNotNull(searchView, "tv_search");
        searchView.setHint(msg);
    }
}
