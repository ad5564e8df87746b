/*
 * Exposes the logged-in user through a lazily resolved UserService. autoLogin passes the H5 user
 * info to requestUserDetail on the IO dispatcher. On success it sets a push alias from currentUser
 * and posts SharedHolder. currentUser parses the service's stored details JSON with Gson on every
 * read.
 */
package com

import app.bridge.UserSession as UserService
import app.network.launchWithBlock
import app.util2.PushManager2
import bridge.SharedHolder
import com.google.gson.Gson
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.business.jisuser.data.model.JISUserData
import eventbus.EventPoster
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers

object UserSession {

    /**
     * The lookup runs on the first read of service, and the result is reused afterwards.
     */
    private val serviceLazy = lazy { service(UserService::class) }

    val service: UserService?
        get() = serviceLazy.value

    @JvmStatic
    fun autoLogin() {
        service?.getUserInfoFromH5()?.also { userInfoFromH5 ->
            launchWithBlock(Dispatchers.IO) {
                // Comparing with true treats a null result, such as a missing service, as failure.
                if (
                    service?.requestUserDetail(
                        userInfoFromH5,
                        service?.getUserType() ?: 1
                    ) == true
                ) {
                    currentUser?.also {
                        PushManager2().setAlias(
                            it.loginName,
                            it.mobile,
                            it.certNo
                        )
                    }
                    EventPoster.post(SharedHolder)
                }
            }
        }
    }

    @JvmStatic
    val currentUser: JISUserData?
        get() {
            service?.getUserDetails()?.also { userDetail ->
                try {
                    // Parse exceptions are printed and the getter returns null.
                    return Gson().fromJson(userDetail, JISUserData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

    @JvmStatic
    val userInfo: String?
        get() = service?.getUserInfoFromH5()

}
