/*
 * Wraps an existing Dialog, or one made from the fragment's theme, in a DialogFragment whose
 * content view is set from outside instead of being inflated. showIn replaces any earlier instance
 * of this fragment in the activity's manager and shows it under a fixed tag. The lifecycle
 * overrides forward cancel and dismiss to optional listeners and pass the window to onWindowInit
 * once the dialog starts. The dialog and content view live only in fields, so an instance
 * recreated from saved state dismisses itself at once.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

open class BaseDialogFragment2 : DialogFragment {

    var onCancelListener: DialogInterface.OnCancelListener? = null

    open fun onWindowInit(window: Window) {

    }

    var onDismissListener: DialogInterface.OnDismissListener? = null

    private fun removeFrom(fragmentManager: FragmentManager) {
        val ft = fragmentManager.beginTransaction()
        ft.remove(this)
        ft.commitAllowingStateLoss()
    }

    fun setContentView(v: View) {
        contentView = v
    }

    fun showIn(activity: FragmentActivity): FragmentManager {
        val fragmentManager = activity.supportFragmentManager
        // Removing first lets the same instance be shown again without an "already added" failure.
        removeFrom(fragmentManager)
        super.show(fragmentManager, defaultTag)
        return fragmentManager
    }

    private var contentView: View? = null

    private var dialog: Dialog? = null

    /**
     * Falls back to the class's simple name when no tag is set; lazy, so the first value is kept
     * for every later show.
     */
    private val defaultTag: String by lazy {
        tag ?: javaClass.simpleName
    }

    constructor()

    constructor(dialog: Dialog) {
        this.dialog = dialog
    }

    /**
     * Always allows state loss, so dismissing after onSaveInstanceState does not throw.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so onCreateDialog always finds a dialog when it is built from
        // the fragment's theme.
        if (dialog == null) {
            dialog = Dialog(requireContext(), theme)
        }
        super.onCreate(savedInstanceState)
        // A restored instance has no dialog content, so it closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        dialog ?: throw RuntimeException("Custom Dialog is null")

    /**
     * DialogFragment puts this view into the dialog; a null content view gives an empty dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        contentView

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog has been created, so subclass window tweaks are
        // made here.
        getDialog()?.window?.let {
            onWindowInit(it)
        }
    }
}
