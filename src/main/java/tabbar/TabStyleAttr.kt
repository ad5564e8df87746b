package tabbar

/**
 * Aspects of a bottom tab's style, one constant per configurable part.
 */
enum class TabStyleAttr {
    /**
     * 底部tab类型
     */
    TAB_TYPE,
    /**
     * 颜色
     */
    COLORS,
    /**
     * 选中动画
     */
    ANIMATIONS,
    /**
     * 波纹
     */
    RIPPLE,
    /**
     * 文案
     */
    TEXT,
    /**
     * icon
     */
    ICON,
    /**
     * 角标
     */
    BADGE
}
