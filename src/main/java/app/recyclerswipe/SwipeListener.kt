/*
 * Lambda-friendly callback for a swipe action, given the list, its adapter, the swiped holder and
 * its position.
 */
package app.recyclerswipe

import androidx.recyclerview.widget.RecyclerView
import com.eldero.android.platform.recyclerviewx.SwipeAdapter

fun interface SwipeListener {
    fun onSwipeAction(
        recyclerView: RecyclerView,
        adapter: SwipeAdapter,
        holder: SwipeAdapter.SwipeViewHolder,
        position: Int
    )
}
