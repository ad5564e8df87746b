/*
 * Extension helpers that put a HoverLinearLayoutManager and a SwipeAdapter on a RecyclerView, then
 * push model lists into that adapter. setupBindingAdapter must run before setModels, since
 * bindingAdapter throws when no SwipeAdapter is attached.
 */
package recycler.binding

import androidx.recyclerview.widget.RecyclerView
import com.eldero.android.platform.recyclerviewx.SwipeAdapter
import com.eldero.android.platform.recyclerviewx.layoutmanager.HoverLinearLayoutManager

/**
 * A null adapter and any other adapter type both end in NullPointerException, never a
 * ClassCastException, because of the safe cast and elvis.
 */
val RecyclerView.bindingAdapter: SwipeAdapter
    get() = (this.adapter as? SwipeAdapter) ?: throw NullPointerException("RecyclerView without BindingAdapter")

fun RecyclerView.setModels(value: List<Any?>?) {
    bindingAdapter.setModels(value)
}

fun RecyclerView.setupHoverLinearLayout(
    orientation:Int=RecyclerView.VERTICAL,
    reverseLayout:Boolean=false,
    scrollEnabled:Boolean=true,
    stackFromEnd: Boolean = false,
):RecyclerView {
    val layoutManager= HoverLinearLayoutManager(context, orientation, reverseLayout)
    layoutManager.setScrollEnabled(scrollEnabled)
    layoutManager.stackFromEnd = stackFromEnd
    this.layoutManager = layoutManager
    return this
}

fun RecyclerView.setupBindingAdapter(block: SwipeAdapter.(RecyclerView) -> Unit): SwipeAdapter {
    // The block runs with the new adapter as receiver and this RecyclerView as argument, before
    // the adapter is attached.
    val bindingAdapter = SwipeAdapter().also { block(it, this) }
    adapter = bindingAdapter
    return bindingAdapter
}
