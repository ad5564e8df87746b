/*
 * Contract for reading the current user's type, contact and detail strings, building a login
 * intent, logging out, and suspend calls that fetch or save user data.
 */
package app.bridge

import android.content.Context
import android.content.Intent

interface UserSession {
    fun getUserType(): Int
    fun getUserInfoFromH5(): String?
    fun getUserPhone(): String?
    fun getUserEmail(): String?
    fun getUserDetails(): String?
    fun getLoginIntent(context: Context): Intent?
    fun logout()
    suspend fun requestUserTicket(data: String): String?
    suspend fun requestUserDetail(data: String, userType: Int): Boolean
    suspend fun saveUserInfo(data: String): Boolean
    suspend fun requestRefreshToken()
}
