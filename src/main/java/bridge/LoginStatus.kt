/*
 * Two possible login outcomes: the login succeeded or was cancelled.
 */
package bridge

enum class LoginStatus {
    SUCCESS,
    CANCEL
}
