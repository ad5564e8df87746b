/*
 * Web page load failure categories, each with a fixed integer code from 1 to 6, one per constant.
 */
package app.enums

 enum class WebErrorType(val code: Int) {

    /**
     * 404
     */
    ADDRESS_404(1),

    /**
     * 服务器
     */
    SERVER_ERROR(2),

    /**
     * 证书错误
     */
    CERTIFICATE_ERROR(3),

    /**
     * 页面加载超时
     */
    PAGE_LOAD_TIMEOUT(4),

    /**
     * 客户端异常
     */
    CLIENT_ERROR(5),

    /**
     * 其他网络问题
     */
    OTHER_ERROR(6);

    companion object
}
