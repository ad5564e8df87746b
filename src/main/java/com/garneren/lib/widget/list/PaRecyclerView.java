/*
 * A plain RecyclerView subclass that adds no behaviour, with the two constructors needed to create
 * it in code and from XML layouts.
 */
package com.garneren.lib.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The widget library's list view: a RecyclerView.
 */
public class PaRecyclerView extends RecyclerView {
    public PaRecyclerView(Context context) {
        super(context);
    }

    public PaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
