package app.bridge

/**
 * 分享and安全策略
 *
 */
interface ShareAndPolicyBridge {
    /**
     * 分享
     */
    fun onShare(
        shareChannel: String,
        shareTitle: String,
        shareContent: String,
        shareUrl: String,
        shareImage: String?,
        extra: String?,
        callback: (json: String, success: Boolean) -> Unit
    )

    /**
     * 提交策略回调结果
     */
    fun submitPolicyGrantResult(isGranted: Boolean)
}
