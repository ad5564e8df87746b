package com.eldero.jmportal.business.channel.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import com.eldero.jmportal.base.R
import com.eldero.jmportal.business.channel.databinding.AppNoticeDialogBinding
import app.config.AppConfig
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.getScreenHeight
import app.util.getScreenWidth
import app.util.onClickDebounced
import app.util.setVisibility

/**
 * Centered dialog whose width is 80% of the screen's shorter side.
 */
class NoticeDialog constructor(
    context: Context, themeResId: Int = R.style.Base_Dialog
) : Dialog(context, themeResId) {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { win ->
            val params = win.attributes
            // 取屏幕宽高中的较小值
            val shortSide = getScreenWidth().coerceAtMost(getScreenHeight())
            // Example: on a 1080x2340 screen, the width is (1080 * 0.8).toInt() = 864 px.
            params.width = (shortSide * 0.8).toInt()
            params.gravity = Gravity.CENTER
            win.attributes = params
            // The decor view is turned gray only when AppConfig is initialized. Otherwise its
            // hardware layer is disabled instead.
            if (AppConfig.initialized) {
                win.decorView.applyGrayscale()
            } else {
                win.decorView.disableHardwareLayer()
            }
        }
    }

    /**
     * Setters return this builder for chaining. Values are read only when create() runs.
     */
    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var positiveAction: (() -> Unit)? = null
        private var binding: AppNoticeDialogBinding? = null

        /**
         * With a null f, the button just dismisses the dialog.
         */
        fun setPositive(
            positive: CharSequence = "好的", f: (() -> Unit)?
        ): Builder {
            this.positiveText = positive
            this.positiveAction = f
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        @JvmOverloads
        fun create(cancelable: Boolean = false): NoticeDialog {
            val dialog = NoticeDialog(context)
            dialog.setCancelable(cancelable)
            val binding = AppNoticeDialogBinding.inflate(dialog.layoutInflater)
            dialog.setContentView(binding.root)
            binding.tvNoticeTitle.text = title
            // The message view is hidden when the message is null or empty.
            binding.tvNoticeMessage.setVisibility(!message.isNullOrEmpty())
            binding.tvNoticeMessage.text = message
            binding.btnPositive.text = positiveText

            //处理事件
            binding.btnPositive.onClickDebounced {
                positiveAction?.invoke()
                dialog.dismiss()
            }

            this.binding = binding
            return dialog
        }
    }
}
