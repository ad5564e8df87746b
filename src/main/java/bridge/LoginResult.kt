/*
 * Holds a LoginStatus that reports the outcome of a login.
 */
package bridge

class LoginResult(
    val loginStatus: LoginStatus
)
