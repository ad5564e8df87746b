/*
 * Contract for items that supply their own RecyclerView view type.
 */
package ui.recyclerview

interface ViewTypeProvider {
    /**
     * 获取当前item RecyclerView的ViewType
     */
    fun getViewType(): Int
}
