package app.statelayout

/**
 * 视图状态枚举。
 *
 * 定义了视图的加载、空、错误和内容四种状态。
 */
enum class ViewState {
    /** 加载状态 */
    LOADING,

    /** 空数据状态 */
    EMPTY,

    /** 错误状态 */
    ERROR,

    /** 内容状态 */
    CONTENT
}
