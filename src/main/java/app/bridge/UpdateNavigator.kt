/*
 * Contract for showing an app update dialog from a FragmentActivity and for updating the React
 * Native bundle inside a coroutine.
 */
package app.bridge

import androidx.fragment.app.FragmentActivity

import com.eldero.jmportal.base.calvonor.data.VersionUpdateData

/**
 * 更新
 */
interface UpdateNavigator {
    fun showUpdateDialog(activity: FragmentActivity, versionUpdateData: VersionUpdateData)

    /**
     * Overload that takes the update fields one by one instead of a VersionUpdateData.
     */
    fun showUpdateDialog(
        activity: FragmentActivity,
        versionNo: String,
        description: String,
        mandatory: Int,
        updateUrl: String
    )

    /**
     *  更新RN包
     */
    suspend fun updateReactNative(phone: String?, email: String?)
}
