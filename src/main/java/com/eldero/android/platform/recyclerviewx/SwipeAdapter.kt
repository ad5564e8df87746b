package com.eldero.android.platform.recyclerviewx

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter configured by blocks: each model class is shown with the layout given by addType,
 * onBind fills a row, onClick handles taps on a row's views, and a checked state (one row at a
 * time under singleMode) is reported to onChecked.
 */
open class SwipeAdapter : RecyclerView.Adapter<SwipeAdapter.SwipeViewHolder>() {

    private val typeLayouts = LinkedHashMap<Class<*>, Int>()
    private var models: List<Any?> = emptyList()
    private var bindBlock: (SwipeViewHolder.() -> Unit)? = null
    private val clickBlocks = LinkedHashMap<Int, SwipeViewHolder.(Int) -> Unit>()
    private var checkedBlock: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private val checkedPositions = LinkedHashSet<Int>()

    /** With singleMode, checking a row unchecks the one checked before. */
    var singleMode = false

    inline fun <reified M> addType(@LayoutRes layout: Int) = addType(M::class.java, layout)

    fun addType(type: Class<*>, @LayoutRes layout: Int) {
        typeLayouts[type] = layout
    }

    fun onBind(block: SwipeViewHolder.() -> Unit) {
        bindBlock = block
    }

    fun onClick(@IdRes vararg ids: Int, block: SwipeViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { clickBlocks[it] = block }
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        checkedBlock = block
    }

    /** Replaces the rows; checked states start over. */
    fun setModels(value: List<Any?>?) {
        models = value ?: emptyList()
        checkedPositions.clear()
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models[position] as M

    fun setChecked(position: Int, checked: Boolean) {
        if (position !in models.indices || checkedPositions.contains(position) == checked) return
        if (checked && singleMode) {
            checkedPositions.toList().forEach { setChecked(it, false) }
        }
        if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        checkedBlock?.invoke(position, checked, checkedPositions.size == models.size)
    }

    override fun getItemCount() = models.size

    override fun getItemViewType(position: Int): Int {
        val model = models[position] ?: throw NoSuchElementException("Null model at $position")
        return typeLayouts.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw NoSuchElementException("No layout added for ${model.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeViewHolder {
        val holder = SwipeViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        clickBlocks.forEach { (id, block) ->
            val view = if (holder.itemView.id == id) holder.itemView else holder.itemView.findViewById<View>(id)
            view?.setOnClickListener { block(holder, id) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SwipeViewHolder, position: Int) {
        holder.model = models[position]
        bindBlock?.invoke(holder)
    }

    inner class SwipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var model: Any? = null

        @PublishedApi
        internal var viewBinding: ViewBinding? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        /** The row's view binding of type B (bound once, by B.bind), or null if the row is not one. */
        inline fun <reified B : ViewBinding> getBindingOrNull(): B? {
            (viewBinding as? B)?.let { return it }
            return runCatching {
                B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            }.getOrNull()?.also { viewBinding = it }
        }
    }
}
