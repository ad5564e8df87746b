/*
 * Builds a full-width tip dialog that shows an optional icon or loading spinner above an optional
 * line of text. Builder collects an icon type and the text. Then build creates the dialog,
 * inflates its layout, and adds the icon view and then the text view to the content container, in
 * that order. The dialog is returned without being shown; when it is shown, onCreate stretches the
 * window to the screen width.
 */
package com.eldero.jmportal.base.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import app.util.dpToPx
import com.eldero.jmportal.base.R
import com.eldero.jmportal.base.databinding.BaseTipDialogLayoutBinding

/** 提示框 */
class FTipDialog(context: Context, themeResId: Int = R.style.TipDialog) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the width changes; the other window attributes from the theme are written back as
        // they were.
        window?.let { window ->
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    /** Tip 弹窗构建器类  */
    class Builder
    /**
     * 构造器
     *
     * @param context
     */
    (private val context: Context) {
        // 0 is ICON_TYPE_NONE, so a builder with no icon type set adds no icon.
        private var iconType = 0
        private var tipWord: CharSequence? = null

        /** 设置图标类型
         * @param iconType the icon to set. */
        @IconType
        fun setIconType(@IconType iconType: Int): Builder {
            this.iconType = iconType
            return this
        }

        /** 设置提示词
         * @param tipWord the words to be displayed.
         * @return this Builder object.
         */
        fun setTipWord(tipWord: CharSequence?): Builder {
            this.tipWord = tipWord
            return this
        }

        /** Create the FTipDialog that controlled by the builder.
         * @return the Dialog.
         * @param cancelable boolean
         */
        @JvmOverloads
        fun build(cancelable: Boolean = true): FTipDialog {
            // Each call builds a new dialog, so one builder can produce several dialogs with the
            // same settings.
            val dialog = FTipDialog(context)
            val layoutBinding =
                BaseTipDialogLayoutBinding.inflate(dialog.layoutInflater)
            dialog.setCancelable(cancelable)
            dialog.setContentView(layoutBinding.root)

            // 构建动画组件
            var animView: View? = null
            // The spinner keeps WRAP_CONTENT because FLoadingView measures itself as its size,
            // here 40 dp square.
            if (iconType == ICON_TYPE_LOADING) {
                val view = FLoadingView(context)
                view.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                view.setSize(40.dpToPx())
                animView = view
            } else if (iconType == ICON_TYPE_DONE ||
                iconType == ICON_TYPE_INFO ||
                iconType == ICON_TYPE_FAIL
            ) {
                val imageView = ImageView(context)
                imageView.layoutParams =
                    LinearLayout.LayoutParams(40.dpToPx(), 40.dpToPx())
                // Only DONE, FAIL and INFO reach this when, so the else branch shows the info icon
                // for INFO.
                when (iconType) {
                    ICON_TYPE_DONE -> imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.fwidget_tip_done_icon
                        )
                    )
                    ICON_TYPE_FAIL -> imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.fwidget_tip_error_icon
                        )
                    )
                    else -> imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.fwidget_tip_info_icon
                        )
                    )
                }
                animView = imageView
            }
            // NONE or any value outside the listed constants leaves animView null, so no icon is
            // added.
            if (null != animView) {
                layoutBinding.contentWrap.addView(animView)
            }

            // 构建Tip文本
            tipWord?.let {
                // A null or empty tipWord adds no text and leaves the icon on its own.
                if (it.isNotEmpty()) {
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    // The 12 dp gap depends on the type value, not on whether an icon view was
                    // added.
                    if (iconType != ICON_TYPE_NONE) {
                        layoutParams.topMargin = 12.dpToPx()
                    }
                    // Text is white 14 sp, centered, and cut with an ellipsis after two lines.
                    layoutBinding.contentWrap.addView(TextView(context).also {
                        it.layoutParams = layoutParams
                        it.ellipsize = TextUtils.TruncateAt.END
                        it.gravity = Gravity.CENTER
                        it.maxLines = 2
                        it.setTextColor(Color.WHITE)
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        it.text = tipWord
                    })
                }
            }
            // Callers still need to call show on the result.
            return dialog
        }

        // SOURCE retention means only lint checks these values; at runtime any Int is accepted.
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(ICON_TYPE_NONE, ICON_TYPE_LOADING, ICON_TYPE_DONE, ICON_TYPE_INFO, ICON_TYPE_FAIL)
        annotation class IconType

        companion object {
            const val ICON_TYPE_NONE = 0
            const val ICON_TYPE_LOADING = 1
            const val ICON_TYPE_DONE = 2
            const val ICON_TYPE_INFO = 4
            const val ICON_TYPE_FAIL = 3
        }
    }
}
