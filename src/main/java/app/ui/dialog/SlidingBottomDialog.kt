/*
 * A dialog docked full-width at the bottom of the window. Its content slides up and fades in on
 * show, then slides down and fades out before the real dismiss. Every setContentView overload
 * records the content view so that both animations have a target, and isAnimating blocks repeated
 * dismiss calls during the exit animation. Builder fills the dialog with the debug-menu layout and
 * wires its items to a listener.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import app.util.onClickDebounced
import com.eldero.jmportal.business.channel.R
import com.eldero.jmportal.business.channel.databinding.DialogDebugMenuBinding
import com.eldero.jmportal.business.channel.ui.TestDemoActivity

class SlidingBottomDialog : Dialog {
    /**
     * This is null until a setContentView overload runs; while it is null, both animations return
     * without doing anything.
     */
    var contentView: View? = null
        private set
    /**
     * True only between the start and end of the exit animation, which is when dismiss ignores
     * calls.
     */
    var isAnimating = false

    /**
     * Uses the BottomSheet style from the app resources by default.
     */
    constructor(context: Context) : this(context, R.style.BottomSheet)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun animateShow() {
        if (contentView == null) {
            return
        }
        // RELATIVE_TO_SELF values are fractions of the view's own size, so Y runs from 1 to 0. A
        // view 400 px tall therefore starts 400 px below its place and rises into position.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )

        val alphaAnimation = AlphaAnimation(0f, 1f)

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.interpolator = DecelerateInterpolator()
        // AnimationSet(true) shares the interpolator, so the slide and the fade run together over
        // 200 ms on one decelerating curve.
        animationSet.duration = 200
        animationSet.fillAfter = true

        contentView!!.startAnimation(animationSet)
    }

    fun animateDismiss() {
        if (contentView == null) {
            return
        }
        // This reverses the show motion: Y goes from 0 down to one full view height while alpha
        // drops to 0.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        )

        val alphaAnimation = AlphaAnimation(1f, 0f)

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.duration = 200
        // fillAfter holds the view hidden at its end position until the window actually goes away.
        animationSet.fillAfter = true
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                isAnimating = false
                // super@SlidingBottomDialog calls the base Dialog.dismiss, which bypasses this
                // class's override so the exit animation does not start again. Any exception is
                // printed and swallowed.
                contentView!!.post {
                    try {
                        super@SlidingBottomDialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        contentView!!.startAnimation(animationSet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置全屏宽度
        window?.apply {
            // Reassigning the attributes makes the window apply the full width and the
            // bottom-centre gravity.
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }
        // A touch outside cancels the dialog, and cancel goes through dismiss and therefore
        // through the exit animation.
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        // The base show runs first so the content is attached before its animation starts.
        super.show()
        animateShow()
    }

    override fun dismiss() {
        // The dialog closes only later, from animateDismiss's end callback.
        if (isAnimating) {
            return
        }
        animateDismiss()
    }

    override fun setContentView(layoutResID: Int) {
        // The view is inflated here instead of by the base class so it can be kept as the
        // animation target.
        contentView = layoutInflater.inflate(layoutResID, null)
        super.setContentView(contentView!!)
    }

    override fun setContentView(view: View) {
        contentView = view
        super.setContentView(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        contentView = view
        super.setContentView(view, params)
    }

    /**
     * The listener is read when an item is clicked, not when create runs, so setListener works
     * whether it is called before or after create.
     */
    class Builder constructor(private val mContext: Context) {
        private var listener: ActionListener? = null

        fun setListener(listener: ActionListener): Builder {
            this.listener = listener
            return this
        }

        fun create(): SlidingBottomDialog {
            val dialog = SlidingBottomDialog(this.mContext)
            val binding: DialogDebugMenuBinding =
                DialogDebugMenuBinding.inflate(dialog.layoutInflater)

            val view = binding.root
            dialog.setContentView(view)
            // The exit animation starts, and the listener is called straight away without waiting
            // for the animation to finish.
            binding.tvBindSite.onClickDebounced {
                dialog.dismiss()
                listener?.onBindSite()
            }

            binding.tvRnDebug.onClickDebounced {
                dialog.dismiss()
                listener?.onRnDebug()
            }
            // This item opens TestDemoActivity from the builder's context and leaves the dialog
            // open.
            binding.tvVideoDebug.onClickDebounced {
                val intent = Intent(mContext, TestDemoActivity::class.java)
                mContext.startActivity(intent)
            }
            binding.tvCancel.onClickDebounced {
                dialog.dismiss()
            }
            return dialog

        }


        /**
         * Only the bind-site and RN-debug items report to this listener; the video and cancel
         * items do not use it.
         */
        interface ActionListener {
            fun onBindSite()
            fun onRnDebug()
        }
    }

    companion object
}
