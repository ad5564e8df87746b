package user.info

import app.util.SpUtils

/**
 * The signed-in user, kept across launches in the "user_info" preferences: the web login's user
 * info JSON under "userinfo" (the key the web plugins read), the user detail JSON and the user type.
 */
object UserInfoStore {
    private const val KEY_USER_INFO = "userinfo"
    private const val KEY_USER_DETAIL = "userDetail"
    private const val KEY_USER_TYPE = "userType"

    private val prefs get() = SpUtils.getInstance("user_info")

    /** The web login's user info (token, refresh token, user type), or null when signed out. */
    val h5UserInfo: String?
        get() = prefs.getStringOrDefault(KEY_USER_INFO, null)?.ifEmpty { null }

    val userDetail: String?
        get() = prefs.getStringOrDefault(KEY_USER_DETAIL, null)?.ifEmpty { null }

    val userType: Int?
        get() = prefs.getStringOrDefault(KEY_USER_TYPE, null)?.toIntOrNull()

    fun setUserInfoJson(json: String) = prefs.putString(KEY_USER_INFO, json)

    fun setUserDetail(detail: String) = prefs.putString(KEY_USER_DETAIL, detail)

    fun setUserType(type: Int) = prefs.putString(KEY_USER_TYPE, type.toString())

    fun clearUser() {
        prefs.remove(KEY_USER_INFO)
        prefs.remove(KEY_USER_DETAIL)
        prefs.remove(KEY_USER_TYPE)
    }
}
