/*
 * Collects permissions and reasons through chained calls; request() then checks which are still
 * missing, shows the joined reasons in a dialog when any were given, and adds a headless
 * RequestFragment that asks the system and reports back. Several entry points only forward to
 * reason, request and with.
 */
package permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions: the reasons are shown first when a permission is still missing,
 * then the system asks, and the callback learns whether all were granted.
 */
class PermissionHelper private constructor(private val activity: FragmentActivity) {
    private val permissions = ArrayList<String>()
    private val reasons = ArrayList<String>()

    fun permission(permission: String) = apply { permissions.add(permission) }

    fun permissions(vararg permissions: String) = apply { this.permissions.addAll(permissions) }

    fun reason(vararg reasons: String) = apply { this.reasons.addAll(reasons) }

    fun descriptions(vararg reasons: String) = reason(*reasons)

    fun rationale(vararg reasons: String) = reason(*reasons)

    fun onResult(callback: (Boolean) -> Unit) = request(callback)

    fun callback(callback: (Boolean) -> Unit) = request(callback)

    fun request(callback: (Boolean) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // When nothing is missing, including an empty list, the answer is true at once, on the
        // caller's thread, with no dialog or fragment.
        if (missing.isEmpty()) {
            callback(true)
            return
        }
        // commitNow adds the fragment immediately, so its onCreate starts the system request right
        // away; only the missing permissions are passed, in its arguments.
        val ask = {
            val fragment = RequestFragment()
            fragment.callback = callback
            fragment.arguments = Bundle().apply { putStringArray(KEY, missing.toTypedArray()) }
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        }
        if (reasons.isEmpty()) {
            ask()
        } else {
            // The dialog is not cancelable, so the user must choose: OK goes on to the system
            // request, and Cancel answers false without asking.
            AlertDialog.Builder(activity)
                .setMessage(reasons.joinToString("\n"))
                .setPositiveButton(android.R.string.ok) { _, _ -> ask() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback(false) }
                .setCancelable(false)
                .show()
        }
    }

    /** Asks the system and hands the answer on; it removes itself afterwards. */
    class RequestFragment : Fragment() {
        var callback: ((Boolean) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retaining the instance keeps the callback, which is held only in this field, across
            // a configuration change.
            @Suppress("DEPRECATION")
            retainInstance = true
            // A fragment rebuilt from saved state does not ask a second time.
            if (savedInstanceState != null) return
            @Suppress("DEPRECATION")
            requestPermissions(requireArguments().getStringArray(KEY) ?: emptyArray(), REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // An empty result, as when the request is interrupted, counts as denied; otherwise
            // every permission must be granted.
            callback?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "permission.PermissionHelper"
        private const val KEY = "permissions"
        /**
         * Fits in the 16 bits that a fragment request code may use.
         */
        private const val REQUEST_CODE = 0x7e11

        @JvmStatic
        fun with(activity: FragmentActivity) = PermissionHelper(activity)

        @JvmStatic
        fun from(activity: FragmentActivity) = with(activity)

        @JvmStatic
        fun request(activity: FragmentActivity) = with(activity)
    }
}
