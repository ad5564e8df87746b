/*
 * Runs a permission request for a PermissionHelper. configure stores the permissions and their
 * matching descriptions, then starts the flow at once. Each permission is sorted into one of four
 * lists: granted, special (settingsList), rationale or denied. Special permissions go first, one
 * dialog and settings screen at a time. Rationale and denied permissions then share one system
 * request, with an optional popup at the top showing their descriptions. Activity-result callbacks
 * are posted back to the main looper and re-enter the flow. Every path ends by passing the
 * helper's result callback whether all permissions are granted, then calling complete.
 */
package ui.permission

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.BODY_SENSORS_BACKGROUND
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.REQUEST_INSTALL_PACKAGES
import android.Manifest.permission.SYSTEM_ALERT_WINDOW
import android.Manifest.permission.WRITE_SETTINGS
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.permissionx.guolindev.R
import mh.PermissionChecker
import permission.PermissionHelper
import nh.PermissionGroups
import androidx.core.app.ActivityCompat

/**
 * Holds the state of one request between dialogs and activity results. The lists are rebuilt by
 * classifyPermissions, except settingsList, which onPermissionSkipped shrinks as each special
 * permission is dealt with.
 */
internal class PermissionFragment : Fragment() {
    /**
     * Set only by configure. Callbacks that can arrive before configure (appSettingsLauncher,
     * onPermissionSkipped) check hasPermissionManager before touching it.
     */
    private lateinit var permissionManager: PermissionHelper
    /**
     * Matches descriptions by index: descriptions[i] describes permissions[i]. Either list may be
     * shorter, and an entry with no description simply gets none.
     */
    private var permissions: List<String>? = null
    private var descriptions: List<String>? = null
    /**
     * Assigned in onCreate. Stores one boolean key per permission that showed a rationale, which
     * proceedAfterResults later reads and removes.
     */
    private lateinit var sp: SharedPreferences
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Maps each ordinary permission that is not yet granted to its description. A non-empty map is
     * what makes requestPermissions schedule the top popup.
     */
    private var topTips: MutableMap<String, String> = HashMap()
    /**
     * Maps special permissions to their descriptions for the settings dialog message. Unlike the
     * lists, classifyPermissions does not clear it.
     */
    private var dialogMessages: MutableMap<String, String> = HashMap()
    private var grantedList: MutableList<String> = ArrayList()
    private var rationaleList: MutableList<String> = ArrayList()
    private var deniedList: MutableList<String> = ArrayList()
    /**
     * Special permissions that still need their own settings screen. processNextPermission always
     * handles index 0, and onPermissionSkipped removes it afterwards.
     */
    private val settingsList: MutableList<String> = ArrayList()
    /**
     * Cleared once a system request comes back with denied permissions. Nothing in this class sets
     * it back to true, so later scheduled popups are not shown.
     */
    private var showTopTip = true
    /**
     * Created lazily by displayTopTipPopup and then reused, so its tip rows are built only once.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Tracks which permission groups (or special permissions) have already been labelled in the
     * current list. getPermissionLabel returns null for repeats.
     */
    private val handledGroups = HashSet<String>()

    /**
     * The launchers are registered in field initializers, so registration happens while the
     * fragment is constructed; the Activity Result API requires this before the fragment is
     * created. The result map is ignored, and proceedAfterResults re-reads the real state instead.
     */
    private val multiplePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        postToMain { proceedAfterResults() }
    }

    /**
     * Returns from the app details screen opened by the denied dialog. Unlike the other launchers
     * it calls finishRequest directly, without posting.
     */
    private val appSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (hasPermissionManager()) {
            finishRequest()
        }
    }
    /**
     * The result of every special-permission launcher below is ignored. Each one only drops its
     * permission from settingsList and moves on; whether it was granted is checked again in the
     * final classifyPermissions.
     */
    private val backgroundLocationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        postToMain { onPermissionSkipped(ACCESS_BACKGROUND_LOCATION) }
    }

    private val overlaySettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        postToMain { onPermissionSkipped(SYSTEM_ALERT_WINDOW) }
    }

    private val writeSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        postToMain { onPermissionSkipped(WRITE_SETTINGS) }
    }

    private val allFilesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        postToMain { onPermissionSkipped(MANAGE_EXTERNAL_STORAGE) }
    }

    private val unknownSourcesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        postToMain { onPermissionSkipped(REQUEST_INSTALL_PACKAGES) }
    }

    private val notificationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        postToMain { onPermissionSkipped(POST_NOTIFICATIONS) }
    }

    private val bodySensorsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        postToMain { onPermissionSkipped(BODY_SENSORS_BACKGROUND) }
    }

    /**
     * Entry point. startRequest runs immediately, so the fragment must already be attached and
     * past onCreate: classification calls requireActivity and may write to sp.
     */
    fun configure(
        manager: PermissionHelper,
        permissions: List<String>,
        descriptions: List<String>
    ) {
        this.permissionManager = manager
        this.permissions = permissions
        this.descriptions = descriptions
        startRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The file name is fixed, so the rationale keys written here persist across requests and
        // app restarts.
        sp = requireActivity().getSharedPreferences("permissionx", Context.MODE_PRIVATE)
    }

    /**
     * Defers the callback to a later main-thread message. The next dialog or launch therefore
     * starts only after the current result dispatch has returned.
     */
    private fun postToMain(callback: () -> Unit) {
        handler.post { callback() }
    }

    /**
     * Priority order is special permissions, then a rationale dialog, then a plain system request.
     * If nothing is missing, it reports true without showing anything.
     */
    private fun startRequest() {
        classifyPermissions()
        when {
            settingsList.isNotEmpty() -> {
                processNextPermission()
            }

            rationaleList.isNotEmpty() -> {
                showRationaleDialog()
            }

            deniedList.isNotEmpty() -> {
                requestPermissions()
            }

            else -> {
                permissionManager.resultCallback()?.invoke(true)
                permissionManager.complete()
            }
        }
    }

    /**
     * Rebuilds all four lists from the live permission state. It runs at the start and again after
     * every round, so the lists always reflect what the system reports now. Example: permissions
     * [CAMERA, WRITE_SETTINGS] with descriptions ["a"] and both missing gives CAMERA the top tip
     * "a". WRITE_SETTINGS has index 1, which is not below size 1, so it gets no dialog message.
     */
    private fun classifyPermissions() {
        topTips.clear()
        settingsList.clear()
        rationaleList.clear()
        deniedList.clear()
        grantedList.clear()

        permissions?.forEachIndexed { index, perm ->
            if (perm in PermissionGroups.specialPermissions()) {
                classifyPermission(perm)
                if (descriptions != null && index < descriptions!!.size) {
                    dialogMessages[perm] = descriptions!![index]
                }
            } else {
                if (!PermissionChecker.isGranted(requireActivity(), perm)) {
                    // True here means the user denied this permission earlier but can still be
                    // asked. Such permissions get the rationale dialog before the system request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), perm)) {
                        rationaleList.add(perm)
                        sp.edit().putBoolean(perm, true).apply()
                    } else {
                        deniedList.add(perm)
                    }
                    if (descriptions != null && index < descriptions!!.size) {
                        topTips[perm] = descriptions!![index]
                    }
                } else {
                    grantedList.add(perm)
                }
            }
        }
    }

    /**
     * Sorts one special permission into grantedList or settingsList. Where the target or device
     * SDK is too low for the permission to need a separate grant, it counts as granted. Example:
     * MANAGE_EXTERNAL_STORAGE on a device with SDK 29 is granted without any check. A permission
     * that matches no branch is added to neither list.
     */
    private fun classifyPermission(permission: String) {
        when (permission) {
            WRITE_SETTINGS -> {
                if (permissionManager.targetSdk() >= 23) {
                    if (Settings.System.canWrite(requireActivity())) {
                        grantedList.add(permission)
                    } else {
                        settingsList.add(permission)
                    }
                } else {
                    grantedList.add(permission)
                }
            }

            POST_NOTIFICATIONS -> {
                if (PermissionChecker.notificationsEnabled(requireActivity())) {
                    grantedList.add(permission)
                } else {
                    settingsList.add(permission)
                }
            }

            SYSTEM_ALERT_WINDOW -> {
                if (permissionManager.targetSdk() >= 23) {
                    if (Settings.canDrawOverlays(requireActivity())) {
                        grantedList.add(permission)
                    } else {
                        settingsList.add(permission)
                    }
                } else {
                    grantedList.add(permission)
                }
            }

            MANAGE_EXTERNAL_STORAGE -> {
                if (Build.VERSION.SDK_INT >= 30 && permissionManager.targetSdk() >= 30) {
                    if (Environment.isExternalStorageManager()) {
                        grantedList.add(permission)
                    } else {
                        settingsList.add(permission)
                    }
                } else {
                    grantedList.add(permission)
                }
            }

            REQUEST_INSTALL_PACKAGES -> {
                if (Build.VERSION.SDK_INT >= 26 && permissionManager.targetSdk() >= 26) {
                    if (requireActivity().packageManager.canRequestPackageInstalls()) {
                        grantedList.add(permission)
                    } else {
                        settingsList.add(permission)
                    }
                } else {
                    grantedList.add(permission)
                }
            }

            // These two are checked with the ordinary runtime check. If missing, they still go
            // through the settings dialog, and their launchers request them individually.
            ACCESS_BACKGROUND_LOCATION, BODY_SENSORS_BACKGROUND -> {
                if (PermissionChecker.isGranted(requireActivity(), permission)) {
                    grantedList.add(permission)
                } else {
                    settingsList.add(permission)
                }
            }
        }
    }

    /**
     * Advances the flow after one special permission is done. It uses the rationale and denied
     * lists from the last classification, since settingsList is only shrunk, not rebuilt. When
     * every list is empty it reclassifies and reports true only if every requested permission is
     * now granted.
     */
    private fun processNextPermission() {
        when {
            settingsList.isNotEmpty() -> {
                showSettingsDialog(settingsList[0])
            }

            rationaleList.isNotEmpty() -> {
                showRationaleDialog()
            }

            deniedList.isNotEmpty() -> {
                requestPermissions()
            }

            else -> {
                classifyPermissions()
                permissionManager.resultCallback()?.invoke(
                    permissions != null && permissions!!.size == grantedList.size
                )

                permissionManager.complete()
            }
        }
    }

    private fun requestPermissions() {
        scheduleTopTip()
        // Rationale and denied permissions are asked for in a single system request. The result
        // comes back through multiplePermissionLauncher.
        multiplePermissionLauncher.launch((rationaleList + deniedList).toTypedArray())
    }

    private fun scheduleTopTip() {
        if (topTips.isNotEmpty()) {
            // The 300 ms delay gives the system dialog time to appear first; the popup is then
            // shown at the top of the activity's window.
            handler.postDelayed({
                showTopTipPopup()
            }, 300)
        }
    }

    /**
     * Runs after the system request returns. It hides the popup, reclassifies, and either reports
     * success or decides how to explain the refusal. A permission that is now denied without a
     * rationale, and has no stored rationale key, gets the denied dialog offering app settings. If
     * all such permissions had shown a rationale earlier, the user is only shown a toast, and the
     * result is false.
     */
    private fun proceedAfterResults() {
        dismissPopup()
        classifyPermissions()
        if (permissions != null && permissions!!.size == grantedList.size) {
            permissionManager.resultCallback()?.invoke(true)
            permissionManager.complete()
        } else {
            if (deniedList.isNotEmpty()) {
                showTopTip = false
                val needRequestPermissionList = deniedList.filter {
                    // A stored key marks a permission that showed a rationale earlier; clear it and leave it out.
                    if (sp.contains(it)) {
                        sp.edit().remove(it).apply()
                        false
                    } else {
                        true
                    }
                }
                if (needRequestPermissionList.isNotEmpty()) {
                    showDeniedDialog(needRequestPermissionList)
                } else {
                    showDeniedToast(deniedList + rationaleList)
                    permissionManager.resultCallback()?.invoke(false)
                    permissionManager.complete()
                }
            } else {
                // Nothing is denied outright, but not everything is granted, so the toast names
                // the rationale permissions that could still be asked again.
                showDeniedToast(rationaleList)
                permissionManager.resultCallback()?.invoke(false)
                permissionManager.complete()
            }
        }
    }

    /**
     * Offers to open the app details screen for permissions that the system request can no longer
     * ask for. The dialog cannot be cancelled, so the user must pick one of the two buttons.
     */
    private fun showDeniedDialog(needRequestPermissionList: List<String>) {
        val dialog = AlertDialog.Builder(requireActivity())
            .setMessage(
                getString(
                    R.string.permission_tip_while_denied,
                    getAppName(), buildPermissionNames(needRequestPermissionList)
                )
            )
            .setPositiveButton(getString(R.string.permission_tip_set_now)) { dialog, which ->
                onOpenSettingsClick(dialog, which)
            }
            .setNegativeButton(getString(R.string.permission_tip_cancel)) { dialog, which ->
                onCancelClick(dialog, which)
            }
            .setCancelable(false)
            .show()
        // Buttons exist only after show(), which is why their colours are set after the dialog is
        // shown rather than through the builder.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.permission_tip_cancel
            )
        )
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.permission_tip_set_now
            )
        )
    }

    /**
     * Explains the rationale permissions before asking again. Grant leads to requestPermissions;
     * deny ends the request with false.
     */
    private fun showRationaleDialog() {
        val dialog = AlertDialog.Builder(requireActivity())
            .setMessage(
                getString(
                    R.string.permission_tip_while_denied,
                    getAppName(), buildPermissionNames(rationaleList)
                )
            )
            .setPositiveButton(getString(R.string.permission_tip_grant)) { dialog, which ->
                onGrantClick(dialog, which)
            }
            .setNegativeButton(getString(R.string.permission_tip_deny)) { dialog, which ->
                onDenyClick(dialog, which)

            }
            .setCancelable(false)
            .show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.permission_tip_cancel
            )
        )
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.permission_tip_set_now
            )
        )
    }

    private fun onOpenSettingsClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        openAppSettings()
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        permissionManager.resultCallback()?.invoke(false)
        permissionManager.complete()
    }

    private fun onGrantClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Also requests the permissions in deniedList, because requestPermissions always sends
        // both lists together.
        requestPermissions()
    }

    private fun onDenyClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        showDeniedToast(rationaleList)
        permissionManager.resultCallback()?.invoke(false)
        permissionManager.complete()
    }

    /**
     * The list passed in is only used to build the names in the message. The toast itself does not
     * change any state.
     */
    private fun showDeniedToast(needRequestPermissionList: List<String>) {
        Toast.makeText(
            requireActivity(), getString(
                R.string.permission_toast_while_denied,
                getAppName(), buildPermissionNames(needRequestPermissionList)
            ), Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Returns the label of this app's package. It returns an empty string if the package lookup
     * fails or has no application info, and the messages still build with it.
     */
    private fun getAppName(): String {
        var applicationName = ""
        try {
            val packageManager = requireContext().packageManager
            val info = packageManager.getPackageInfo(
                requireContext().packageName, 0
            )
            if (info != null && info.applicationInfo != null) {
                applicationName = info.applicationInfo!!.loadLabel(packageManager).toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return applicationName
    }

    /**
     * Joins the labels with "、" and then deletes the final separator. Example: labels Camera and
     * Location become "Camera、Location". Clearing handledGroups first means each call dedupes
     * groups only within its own list. Permissions whose group was already named add nothing.
     */
    private fun buildPermissionNames(needRequestPermissionList: List<String>): String {
        handledGroups.clear()
        val stringBuilder = StringBuilder()
        for (permission in needRequestPermissionList) {
            val pName = getPermissionLabel(permission)
            if (pName != null) {
                stringBuilder.append(pName).append("、")
            }
        }
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder.toString()
    }

    /**
     * Returns a label for the permission's group the first time that group appears, and null after
     * that. Below Q the group comes from PackageManager. Q, R and S use their own maps. Every
     * later level, including SDK 32, which is neither S nor at least TIRAMISU and so reaches else,
     * uses the API 33 map.
     */
    private fun getPermissionLabel(permission: String): String? {
        val group = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                try {
                    val packageManager = requireContext().packageManager
                    packageManager.getPermissionInfo(permission, 0).group
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    null
                }
            }

            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                PermissionGroups.groupsApi29()[permission]
            }

            Build.VERSION.SDK_INT == Build.VERSION_CODES.R -> {
                PermissionGroups.groupsApi30()[permission]
            }

            Build.VERSION.SDK_INT == Build.VERSION_CODES.S -> {
                PermissionGroups.groupsApi31()[permission]
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                PermissionGroups.groupsApi33()[permission]
            }

            else -> {
                PermissionGroups.groupsApi33()[permission]
            }
        }
        // Example: two permissions that map to the same location group. The first adds the group
        // and gets a label; the second finds the group already present and returns null. A special
        // permission with no group is recorded under its own name instead.
        if (permission in PermissionGroups.specialPermissions() && permission !in handledGroups || group != null && group !in handledGroups) {
            val permissionLabelId: String
            // Each group is described only once per list.
            handledGroups.add(group ?: permission)
            // Special permissions take their label from this library's own strings.
            permissionLabelId = when (permission) {
                BODY_SENSORS_BACKGROUND -> {
                    getString(R.string.permissionx_body_sensor_background)
                }

                ACCESS_BACKGROUND_LOCATION -> {
                    getString(R.string.permissionx_access_background_location)
                }

                SYSTEM_ALERT_WINDOW -> {
                    getString(R.string.permissionx_system_alert_window)
                }

                WRITE_SETTINGS -> {
                    getString(R.string.permissionx_write_settings)
                }

                MANAGE_EXTERNAL_STORAGE -> {
                    getString(R.string.permissionx_manage_external_storage)
                }

                REQUEST_INSTALL_PACKAGES -> {
                    getString(R.string.permissionx_request_install_packages)
                }

                POST_NOTIFICATIONS -> {
                    // From TIRAMISU on, the label comes from the notification permission's group.
                    // This relies on the group lookup having found an entry.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        getString(R.string.permissionx_post_notification)
                    } else {
                        getString(
                            requireContext().packageManager.getPermissionGroupInfo(group!!, 0).labelRes
                        )
                    }
                }

                else -> {
                    // Ordinary permissions use the system group label, so this branch needs a
                    // non-null group from the lookup above.
                    getString(
                        requireContext().packageManager.getPermissionGroupInfo(group!!, 0).labelRes
                    )
                }
            }
            return permissionLabelId
        }
        return null
    }

    /**
     * Called from the delayed post, so it re-checks that the fragment still has an activity
     * window. It also skips the popup once showTopTip has been cleared.
     */
    private fun showTopTipPopup() {
        val decorView = activity?.window?.decorView as? ViewGroup
        decorView?.let {
            if (showTopTip) {
                displayTopTipPopup(decorView)
            }
        }
    }

    /**
     * Builds a full-screen, transparent, touchable popup once, with one row per top tip that
     * yields a label. Clearing handledGroups lets permissions that share a group produce a single
     * row. Later calls only show the popup that already exists.
     */
    private fun displayTopTipPopup(decorView: ViewGroup) {
        if (popupWindow == null) {
            val contentView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.permissionx_description_popup,
                decorView,
                false
            )
            val window = PopupWindow(requireContext())
            window.contentView = contentView
            window.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isTouchable = true
            window.isOutsideTouchable = true
            popupWindow = window
            handledGroups.clear()
            val topTipContainer = contentView.findViewById<LinearLayout>(R.id.ll_top_tip)
            val tipsSet: Set<Map.Entry<String, String>> = topTips.entries
            for (tipEntry in tipsSet) {
                val permission = tipEntry.key
                val permissionLabel = getPermissionLabel(permission)
                if (permissionLabel != null) {
                    val tipLayout =
                        LayoutInflater.from(requireContext()).inflate(
                            R.layout.permissionx_top_tip_layout,
                            topTipContainer,
                            false
                        )
                    tipLayout.findViewById<TextView>(R.id.tv_tip_title).text = getString(
                        R.string.permission_request_top_tip_title,
                        permissionLabel
                    )
                    tipLayout.findViewById<TextView>(R.id.tv_tip_content).text = tipEntry.value
                    topTipContainer.addView(tipLayout)
                }
            }
        }
        popupWindow?.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }

    private fun dismissPopup() {
        // Only dismisses a popup that is currently showing, so calling it with no popup, or one
        // already hidden, does nothing.
        popupWindow?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Shows the description stored for this special permission, and has only an open button. The
     * message is null when that permission had no description.
     */
    private fun showSettingsDialog(firstSettingsPermission: String) {
        val dialog = AlertDialog.Builder(requireActivity())
            .setMessage(dialogMessages[firstSettingsPermission])
            .setPositiveButton(getString(R.string.permission_tip_open)) { dialog, which ->
                onOpenPermissionClick(firstSettingsPermission, dialog, which)
            }
            .setCancelable(false)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.permission_tip_set_now
            )
        )
    }

    /**
     * Each special permission goes to its own request method. Every one of them eventually reaches
     * onPermissionSkipped, either through its launcher callback or directly when nothing needs to
     * be launched.
     */
    private fun onOpenPermissionClick(
        permission: String,
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
        when (permission) {
            WRITE_SETTINGS -> {
                requestWriteSettings()
            }

            POST_NOTIFICATIONS -> {
                requestNotificationPermission()
            }

            MANAGE_EXTERNAL_STORAGE -> {
                requestAllFilesAccess()
            }

            SYSTEM_ALERT_WINDOW -> {
                requestOverlayPermission()
            }

            BODY_SENSORS_BACKGROUND -> {
                requestBodySensors()
            }

            REQUEST_INSTALL_PACKAGES -> {
                requestInstallPackages()
            }

            ACCESS_BACKGROUND_LOCATION -> {
                requestBackgroundLocation()
            }
        }
    }

    /**
     * Removes the permission from settingsList and continues with the next step, whether or not
     * the user granted it. The final grant check is done by classifyPermissions.
     */
    private fun onPermissionSkipped(permission: String) {
        if (hasPermissionManager()) {
            settingsList.remove(permission)
            processNextPermission()
        }
    }

    /**
     * Opens this app's details screen. On return, appSettingsLauncher calls finishRequest, which
     * reports the re-checked result.
     */
    private fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val packageName = requireActivity().packageName
        val uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        appSettingsLauncher.launch(intent)
    }

    private fun requestBackgroundLocation() {
        backgroundLocationLauncher.launch(
            ACCESS_BACKGROUND_LOCATION
        )
    }

    /**
     * The unknown-sources screen exists only from O, so on older devices the permission is skipped
     * straight away.
     */
    private fun requestInstallPackages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            val packageUri = Uri.parse("package:${requireActivity().packageName}")
            intent.data = packageUri
            unknownSourcesLauncher.launch(intent)
        } else {
            onPermissionSkipped(REQUEST_INSTALL_PACKAGES)
        }
    }

    /**
     * If no activity handles the per-app all-files screen, this falls back to the general
     * all-files access list. It skips straight on when the SDK is below R or access is already
     * held.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun requestAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            var intent =
                Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:${requireActivity().packageName}")
            if (intent.resolveActivity(requireActivity().packageManager) == null) {
                intent = Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            }
            allFilesLauncher.launch(intent)
        } else {
            onPermissionSkipped(MANAGE_EXTERNAL_STORAGE)
        }
    }

    /**
     * From O, the app's notification settings screen is opened for this package. Earlier versions
     * skip straight on.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
            notificationSettingsLauncher.launch(intent)
        } else {
            onPermissionSkipped(POST_NOTIFICATIONS)
        }
    }

    /**
     * Opens the overlay screen only while drawing over other apps is still denied. Otherwise it
     * continues at once.
     */
    private fun requestOverlayPermission() {
        if (!Settings.canDrawOverlays(requireContext())) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.setData(Uri.parse("package:${requireActivity().packageName}"))
            overlaySettingsLauncher.launch(intent)
        } else {
            onPermissionSkipped(SYSTEM_ALERT_WINDOW)
        }
    }

    /**
     * Guards callbacks that can fire on an instance where configure never ran, for example one the
     * system recreated. Touching the lateinit property there would throw, so these callbacks just
     * log and stop.
     */
    private fun hasPermissionManager(): Boolean {
        val hasManager = ::permissionManager.isInitialized
        if (!hasManager) {
            Log.w(
                "PermissionX",
                "PermissionBuilder and ChainTask should not be null at this time, so we can do nothing in this case."
            )
        }
        return hasManager
    }

    /**
     * Opens the modify-system-settings screen only if writing is not yet allowed. Otherwise it
     * continues at once.
     */
    private fun requestWriteSettings() {
        if (!Settings.System.canWrite(requireContext())) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.setData(Uri.parse("package:${requireActivity().packageName}"))
            writeSettingsLauncher.launch(intent)
        } else {
            onPermissionSkipped(WRITE_SETTINGS)
        }
    }

    private fun requestBodySensors() {
        bodySensorsLauncher.launch(BODY_SENSORS_BACKGROUND)
    }

    /**
     * Used after returning from app settings. It reports true only if the re-check finds every
     * requested permission granted, and it relies on permissions having been set by configure.
     */
    private fun finishRequest() {
        classifyPermissions()
        permissionManager.resultCallback()?.invoke(
            grantedList.size == permissions!!.size
        )
        permissionManager.complete()
    }
}
