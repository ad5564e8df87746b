/*
 * Contract for items that report their own Long id.
 */
package ui.recyclerview

interface ItemIdProvider {
    /**
     * 获取当前item对象的ID
     */
    fun getItemId(): Long
}
