package adapter.loadmore

/**
 * State passed to LoadMoreView.convert to pick what the footer shows.
 */
enum class LoadMoreStatus {
    /**
     * load more complete
     */
    Complete,

    /**
     * loading
     */
    Loading,

    /**
     * load more fail
     */
    Fail,

    /**
     * load more end
     */
    End
}
