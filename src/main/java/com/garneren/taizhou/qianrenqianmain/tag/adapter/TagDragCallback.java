/*
 * Lets the user reorder the tag edit grid by dragging. Each move shifts the item within the
 * adapter's list and notifies the RecyclerView; when the drag ends, the listener is told so the
 * caller can act on the final order.
 */
package com.garneren.taizhou.qianrenqianmain.tag.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/** Drags a tag of the edit grid to a new place; the end of a drag is told to the listener. */
public class TagDragCallback extends ItemTouchHelper.Callback {

    public interface OnDragEndListener {
        void onEnd();
    }

    private final TagEditAdapter adapter;
    private final OnDragEndListener listener;

    public TagDragCallback(TagEditAdapter adapter, OnDragEndListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed in all four directions to suit a grid; swipe flags are 0, so swiping
        // is off and onSwiped has nothing to do.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        // Rotating the range between the two positions moves one item and shifts the rest by one.
        // Moving 1 to 4 rotates items 1..4 by -1, so item 1 lands at 4 and items 2-4 move up. The
        // sublist writes through to the adapter's list, which must be modifiable.
        Collections.rotate(adapter.getData().subList(Math.min(fromPos, toPos), Math.max(fromPos, toPos) + 1), fromPos < toPos ? -1 : 1);
        // notifyItemMoved animates the move without rebinding the views.
        adapter.notifyItemMoved(fromPos, toPos);
        // Accepting each move lets the helper keep calling onMove step by step as the finger
        // passes further cells.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once the dragged item settles, so the listener fires once per drag, not
        // once per step.
        listener.onEnd();
    }
}
