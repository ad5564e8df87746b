/*
 * Gives every cell of a grid the same width by splitting each gap between the two cells next to
 * it. The outer edges are either filled in (includeEdge) or left bare.
 */
package com.garneren.taizhou.qianrenqianmain.tag.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even gaps of {@code spacing} px between the cells of a grid of {@code spanCount} columns. */
public class TagSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public TagSpaceDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is taken from the adapter position, which assumes every item fills exactly
        // one span.
        int column = position % spanCount;
        if (includeEdge) {
            // With 3 columns and spacing 30, the left/right insets are 30/10, 20/20 and 10/30;
            // each cell loses 40 in total, so the widths stay equal.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top gap; rows below take their spacing from the previous
            // row's bottom.
            outRect.top = position < spanCount ? spacing : 0;
        } else {
            // Without edges, the same 3 × 30 grid gives 0/20, 10/10 and 20/0, so each cell loses
            // 20 and the outer edges touch the parent.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row but the first gets a top gap, and no bottom gap is added, so there is no
            // space above the first row or below the last.
            outRect.top = position >= spanCount ? spacing : 0;
        }
        outRect.bottom = includeEdge ? spacing : 0;
    }
}
