/*
 * Holds a set of dialog size, placement, cancel, background, animation and keyboard settings as a
 * nested data class inside an otherwise empty class, and Parcelize generates its Parcelable code
 * so an instance can be put into a Bundle or Parcel.
 */
package com.eldero.android.platform.architecture.ui.fragment.dialog

import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import com.eldero.android.platform.architecture.R
import dialog.FragmentManagerHolder
import kotlinx.parcelize.Parcelize

public class BaseRestoreDialogFragment {

    /**
     * Every property is a constructor var with a default, so a caller sets only the values it
     * needs, and Parcelize writes and reads each of them in constructor order.
     */
    @Parcelize
    public data class BaseDialogParams constructor(
        var widthScale: Float = 0F,
        var widthDp: Float = 0F,
        var heightScale: Float = 0F,
        var heightDp: Float = 0F,
        var keepWidthScale: Boolean = false,
        var keepHeightScale: Boolean = false,
        var verticalMargin: Float = 0F,
        var gravity: Int = Gravity.CENTER,
        var tag: String = "GDialog",
        var cancelable: Boolean = true,
        var cancelableOutside: Boolean = true,
        var backgroundDrawableRes: Int = R.drawable.architecture_g_dialog_bg,
        @StyleRes var animStyle: Int = 0,
        @IdRes var needKeyboardViewId: Int = 0
    ) : Parcelable, FragmentManagerHolder()

}
