/*
 * Shows an update prompt that can switch in place to a progress view. UpdateDialog sizes and
 * centers its window. The nested Builder gathers texts and actions; create inflates the layout,
 * wires the buttons and keeps the binding. refreshState and updateProgress then toggle between the
 * button row and the progress area. Those two calls do nothing until create has run, and they act
 * on the dialog from the latest create.
 */
package app.versionupdate

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import app.config.AppConfig
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.getScreenHeight
import app.util.getScreenWidth
import app.util.makeGone
import app.util.makeVisible
import app.util.onClickDebounced
import app.util.setVisibility
import com.eldero.jmportal.base.R
import com.eldero.jmportal.business.versionupdate.databinding.VersionUpdateDialogBinding

class UpdateDialog(context: Context, themeResId: Int = R.style.Base_Dialog) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取 Dialog 的 Window 对象
        val window: Window? = window
        // Width uses the smaller screen side, so it is the same in both orientations: 1080×2340
        // gives 1080 × 0.8 = 864 px.
        window?.let {
            // 获取 Window 的 LayoutParams 对象
            val layoutParams: WindowManager.LayoutParams = it.attributes
            // 设置 Dialog 的宽度为屏幕宽高较小值的80%
            layoutParams.width = (getScreenWidth().coerceAtMost(getScreenHeight()) * 0.8).toInt() // 80%的宽度
            // 设置 Dialog 的位置居中
            layoutParams.gravity = Gravity.CENTER
            // 设置 Window 的 LayoutParams
            it.attributes = layoutParams
            // Which decor view treatment is applied depends on whether AppConfig has been
            // initialized.
            if (AppConfig.initialized) {
                it.decorView.applyGrayscale()
            } else {
                it.decorView.disableHardwareLayer()
            }
        }
    }

    class Builder(private val context: Context) {

        private var message: CharSequence? = null
        /**
         * Preset default title; setTitle(null) clears it.
         */
        private var title: CharSequence? = "发现新版本"
        private var positiveText: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var positiveAction: (() -> Unit)? = null
        private var negativeAction: (() -> Unit)? = null
        /**
         * Binding from the most recent create, read later by refreshState and updateProgress.
         */
        private var binding: VersionUpdateDialogBinding? = null

        fun setPositiveButton(
            positive: CharSequence = "立即更新", positiveAction: (() -> Unit)?
        ) = apply {
            positiveText = positive
            this.positiveAction = positiveAction
        }

        fun setNegativeButton(
            negative: CharSequence, negativeAction: (() -> Unit)?
        ) = apply {
            negativeText = negative
            this.negativeAction = negativeAction
        }

        /**
         * A null or empty message hides the message view in both create and refreshState.
         */
        fun setMessage(message: String?) = apply {
            this.message = message
        }

        fun setTitle(title: CharSequence?) = apply {
            this.title = title
        }

        /**
         * @param cancelable 设置是否可以取消
         * @return 返回Dialog
         */
        @JvmOverloads
        fun create(cancelable: Boolean): UpdateDialog {
            // Each call builds a new dialog and replaces binding, so earlier dialogs stop
            // receiving state updates.
            val dialog = UpdateDialog(context)
            dialog.setCancelable(cancelable)
            binding = VersionUpdateDialogBinding.inflate(dialog.layoutInflater).apply {
                dialog.setContentView(root)
                tvUpdateTitle.text = title
                tvUpdateMessage.setVisibility(!message.isNullOrEmpty())
                tvUpdateMessage.text = message
                // With no negative text the button is hidden; otherwise its click runs the action
                // and then dismisses the dialog.
                negativeText?.let {
                    // 设置否定按钮，设置按钮点击事件
                    btnUpdateNegative.makeVisible()
                    btnUpdateNegative.text = it
                    btnUpdateNegative.onClickDebounced {
                        negativeAction?.invoke()
                        dialog.dismiss()
                    } ?: btnUpdateNegative.makeGone()

                } ?: btnUpdateNegative.makeGone()
                // 设置肯定按钮，设置按钮点击事件
                btnUpdatePositive.text = positiveText
                // Unlike the negative button, this one doesn't dismiss, so the dialog stays up for
                // updateProgress to show progress.
                btnUpdatePositive.onClickDebounced {
                    positiveAction?.invoke()
                }
            }

            return dialog
        }

        fun refreshState() {
            binding?.run {
                // Restores the button state after updateProgress; here the negative button also
                // hides for empty text, not only for null.
                llPositive.makeVisible()
                tvUpdateMessage.setVisibility(!message.isNullOrEmpty())
                btnUpdateNegative.setVisibility(!negativeText.isNullOrEmpty())
                clProgress.makeGone()
            }
        }

        @SuppressLint("SetTextI18n")
        fun updateProgress(
            progress: Int, totalSize: String, currentSize: String
        ) {
            binding?.run {
                tvUpdateMessage.makeGone()
                btnUpdateNegative.makeGone()
                llPositive.makeGone()
                clProgress.makeVisible()
                // Example: progress 45, currentSize "3.2 MB" and totalSize "7 MB" show "45%" and
                // "3.2 MB/7 MB"; the current size comes first in the text.
                tvUpdateProgress.text = "$progress%"
                progressBar.progress = progress
                tvUpdateSize.text = "$currentSize/$totalSize"
            }
        }
    }
}
