/*
 * Share target channels, each tied to a fixed integer code. The codes are not contiguous, since 2,
 * 6 and 13 are skipped, so a code cannot be used as an ordinal or an array index.
 */
package app.enums

 enum class ShareChannel(val code: Int) {

    APP(1),

    WECHAT(3),

    DING_TALK(4),

    /**
     * 网页端新闻详情页
     */
    WEBSITE(5),

    /**
     * 企业微信
     */
    WECHAT_WORK(7),

    /**
     * 支付宝
     */
    ALIPAY(8),

    /**
     * 微博
     */
    WEIBO(9),

    /**
     * 短信
     */
    SMS(10),

    /**
     * 邮件
     */
    EMAIL(11),

    /**
     * 微信小程序
     */
    MINI_PROGRAM(12),

    /**
     * 第三方app直接打开
     */
    THIRD_PARTY_APP(14),

    /**
     * IM
     */
    IM(15),

    /**
     * 一体机
     */
    ALL_IN_ONE_MACHINE(16),

    /**
     * iptv
     */
    IPTV(17),

    /**
     * 离线自助机
     */
    OFFLINE_KIOSK(18);

    companion object
}
