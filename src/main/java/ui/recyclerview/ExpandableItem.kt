package ui.recyclerview

/**
 * 可层级折叠列表数据要实现的接口
 *
 */
interface ExpandableItem {

    /** 设置节点层级 **/
    fun setExpandLevel(expandLevel: Int)

    /** 判断当前节点是否展开 **/
    fun isExpanded(): Boolean

    /** 设置节点展开与关闭 **/
    fun setExpanded(expanded: Boolean)

    /** 获取子节点 **/
    fun getChildren(): List<Any>?
}
