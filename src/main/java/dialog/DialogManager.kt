/*
 * Holds one dialog at a time in a process-wide singleton with a fluent setup chain: init with a
 * context and theme, then set content, cancel rules and show. The dialog is created lazily from
 * the stored context and theme. In dialog mode it is shown directly; otherwise it is wrapped in
 * BaseDialogFragment2 and shown through a FragmentActivity's fragment manager. Window options such
 * as dimming, animation and size are applied after show. dismiss tears everything down, and init
 * calls it, so each new init drops the previous dialog.
 */
package dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentActivity
import util.LogUtils

@SuppressLint("StaticFieldLeak")
object DialogManager {

    private var dimEnabled: Boolean = true
    // -3 means no explicit size has been set
    private var width: Int = -3
    private var height: Int = -3
    /**
     * -1f means no dim amount was chosen, so the theme's default stays.
     */
    private var dimAmount: Float = -1f
    /**
     * 0 keeps the theme's animations; show applies only positive resource ids.
     */
    private var animStyle: Int = 0
    /**
     * Kept by the singleton until dismiss or reset clears it.
     */
    private var context: Context? = null
    private var contentView: View? = null
    private var themeResId: Int = android.R.style.Theme_Dialog
    /**
     * True shows the Dialog itself; false goes through the fragment. reset sets it to true, so
     * after init the manager is in dialog mode.
     */
    private var useDialog: Boolean = false
    private var fragment: BaseDialogFragment2? = null
    private var dialog: Dialog? = null

    fun setDialog(dialog: Dialog?) {
        this.dialog = dialog
        val ctx = context
        if (ctx != null && useDialog && ctx is Activity && dialog != null) {
            dialog.setOwnerActivity(ctx)
        }
    }

    /**
     * Returns null when there is neither a dialog nor a context. The new dialog gets the activity
     * as owner in dialog mode, or is wrapped in a fragment exactly once in fragment mode.
     */
    @Synchronized
    fun getOrCreateDialog(): Dialog? {
        if (this.dialog == null && context != null) {
            val ctx = context!!
            val dialog = Dialog(ctx, themeResId)
            this.dialog = dialog
            setDialog(dialog)
            if (!useDialog && fragment == null) {
                this.dialog?.let {
                    fragment = BaseDialogFragment2(it)
                }
            }
        }
        return this.dialog
    }

    @Synchronized
    fun dismiss() {
        // When the dialog's activity is finishing or destroyed, nothing is torn down and all state
        // is kept.
        if (!isActivityFinished(dialog)) {
            try {
                fragment?.dismissAllowingStateLoss()
            } catch (e: Exception) {
                LogUtils.log(e)
            }
            fragment = null
            dialog?.dismiss()
            dialog = null
            contentView = null
            context = null
        }
    }

    @Suppress("unused")
    fun getDialog(): Dialog? = dialog

    @SuppressLint("ObsoleteSdkInt")
    private fun isActivityFinished(dialog: Dialog?): Boolean = (dialog?.context as? Activity)?.let {
        it.isFinishing || it.isDestroyed
    } ?: false

    /**
     * May create the dialog as a side effect, because it goes through getOrCreateDialog.
     */
    fun isDialogShowing(): Boolean = getOrCreateDialog()?.isShowing ?: false

    private fun reset() {
        context = null
        dimEnabled = true
        width = -3
        height = -3
        useDialog = true
        themeResId = android.R.style.Theme_Dialog
        contentView = null
        animStyle = 0
    }

    fun setCancelable(cancelable: Boolean) = apply {
        if (useDialog) {
            getOrCreateDialog()?.setCancelable(cancelable)
        } else {
            fragment?.isCancelable = cancelable
        }
    }

    fun setCancelOnTouchOutside(cancel: Boolean) = apply {
        getOrCreateDialog()?.setCanceledOnTouchOutside(cancel)
    }

    @JvmOverloads
    fun setContentView(layoutId: Int, callback: ((View) -> Unit)? = null) = apply {
        val ctx = context ?: return@apply
        val contentView = FrameLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // With attachToRoot true, inflate returns the FrameLayout container rather than the
        // layout's own root, so the dialog and the callback both get the wrapper.
        val v = LayoutInflater.from(contentView.context).inflate(layoutId, contentView, true)
        this.contentView = v
        v?.let {
            if (useDialog) {
                getOrCreateDialog()?.setContentView(it)
            } else {
                fragment?.setContentView(it)
            }
            callback?.invoke(it)
        }
    }

    fun show() = apply {
        // A second show while the dialog is visible does nothing; this check can also create the
        // dialog.
        if (isActivityFinished(dialog) || isDialogShowing()) {
            return@apply
        }
        if (useDialog) {
            getOrCreateDialog()?.show()
        } else {
            (context as? FragmentActivity)?.let {
                fragment?.showIn(it)
            }
        }
        // Window options are applied after showing because applyLayoutSize returns early unless
        // the dialog is showing.
        getOrCreateDialog()?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            if (dimEnabled) {
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            if (animStyle > 0) {
                setWindowAnimations(animStyle)
            }
            applyDimAmount(this)
            applyLayoutSize(this)
        }
    }

    fun useDialogMode() = apply {
        useDialog = true
        getOrCreateDialog()
    }

    @JvmOverloads
    fun init(context: Context, @StyleRes themeResId: Int = android.R.style.Theme_DeviceDefault_Dialog) = apply {
        // reset runs before dismiss, so the old dialog is closed while the new context and theme
        // are not yet stored.
        reset()
        dismiss()
        this.context = context
        this.themeResId = themeResId
    }

    @JvmOverloads
    fun applyDimAmount(window: Window? = null) {
        val w = window ?: getOrCreateDialog()?.window ?: return
        if (dimEnabled && dimAmount != -1f) {
            w.setDimAmount(dimAmount)
        }
    }

    @JvmOverloads
    fun applyLayoutSize(window: Window? = null) {
        if (isActivityFinished(dialog) || !isDialogShowing()) {
            return
        }
        val w = window ?: getOrCreateDialog()?.window ?: return
        // Both sides must be set: width 600 with height -3 leaves the layout unchanged.
        if (width == -3 || height == -3) {
            return
        }
        w.setLayout(width, height)
    }
}
