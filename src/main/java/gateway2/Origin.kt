/*
 * Maps each request origin to the code sent as the origin parameter.
 */
package gateway2

enum class Origin(val value: String) {
    PC("0"), APP("1"), ALIPAY("2"), WECHAT("3");
}
