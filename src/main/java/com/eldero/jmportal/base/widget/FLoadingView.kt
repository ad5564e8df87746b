/*
 * Draws a twelve-spoke spinner whose spokes fade from faint to opaque, and steps its rotation by
 * 30 degrees per animator frame. The init block reads optional size and color attributes and
 * builds the shared Paint that drawing and setColor use. The animator's listener stores a frame
 * index and invalidates, and onDraw turns that index into a rotation. Attaching the view or making
 * it visible starts the animator, while detaching or hiding it stops and discards the animator.
 */
package com.eldero.jmportal.base.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.util.dpToPx
import com.eldero.jmportal.base.R

/**
 * 自定义加载动画
 */
class FLoadingView @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val updateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            frame = animation.animatedValue as Int
            invalidate()
        }

    /**
     * Spoke step from 0 to 11; onDraw multiplies it by 30, so frame 3 rotates the spinner by 90
     * degrees.
     */
    private var frame: Int = 0
    private var size: Int = 32.dpToPx()
    private var color = Color.WHITE

    private var paint: Paint? = null
    private var animator: ValueAnimator? = null

    private fun drawSpinner(canvas: Canvas, degrees: Int) {
        // With integer division, a size of 96 px gives an 8 px stroke and 16 px spokes.
        val length: Int = size / 12
        val lineLen: Int = size / 6
        paint!!.strokeWidth = length.toFloat()

        canvas.rotate(degrees.toFloat(), (size / 2).toFloat(), (size / 2).toFloat())
        canvas.translate((size / 2).toFloat(), (size / 2).toFloat())
        for (i in 0 until 12) {
            canvas.rotate(30.0f)
            // Alpha rises with the index, from 21 at i = 0 to 255 at i = 11, and replaces any
            // alpha that came with the color.
            paint!!.alpha = ((255.0f * (i + 1)) / 12f).toInt()
            // Steps out to the edge minus half a stroke so the round cap stays inside the square,
            // then steps back, so each 30-degree turn pivots on the center; twelve turns make a
            // full circle.
            canvas.translate(0.0f, (-size / 2 + length / 2).toFloat())
            canvas.drawLine(0.0f, 0.0f, 0.0f, lineLen.toFloat(), paint!!)
            canvas.translate(0.0f, (size / 2 - length / 2).toFloat())
        }
    }

    private fun initPaint() {
        val paint = Paint()
        this.paint = paint
        paint.color = color
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
    }

    private fun startAnimation() {
        this.animator.let { valueAnimator ->
            if (valueAnimator == null) {
                // Twelve 50 ms frames give a 600 ms loop that restarts forever at a constant
                // speed.
                this.animator = ValueAnimator.ofInt(0, 11).also { newAnimator ->
                    newAnimator.addUpdateListener(this.updateListener)
                    newAnimator.duration = 12 * 50L
                    newAnimator.repeatMode = ValueAnimator.RESTART
                    newAnimator.repeatCount = ValueAnimator.INFINITE
                    newAnimator.interpolator = LinearInterpolator()
                    newAnimator.start()
                }
            } else if (!valueAnimator.isStarted) {
                valueAnimator.start()
            }
        }
    }

    private fun stopAnimation() {
        this.animator?.let {
            it.removeUpdateListener(this.updateListener)
            it.removeAllUpdateListeners()
            it.cancel()
            // Nulling the field makes the next start build a new animator.
            this.animator = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    fun setColor(color: Int) {
        this.color = color
        paint!!.color = color
        invalidate()
    }

    fun setSize(size: Int) {
        this.size = size
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Restoring afterwards discards the rotate and translate calls made by drawSpinner.
        val saveCount: Int = canvas.saveLayer(
            0.0f, 0.0f,
            width.toFloat(), height.toFloat(), null
        )
        drawSpinner(canvas, 30 * frame)
        canvas.restoreToCount(saveCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(size, size)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    /**
     * Runs after the property initializers, so the default size and color already exist as
     * fallbacks for absent attributes.
     */
    init {
        attrs?.let { attributeSet ->
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.JmLoadingView)
            this.size = typedArray.getDimensionPixelSize(
                R.styleable.JmLoadingView_loading_view_size, size
            )
            this.color = typedArray.getInt(
                R.styleable.JmLoadingView_android_color, color
            )
            typedArray.recycle()
        }
        initPaint()
    }

    companion object

}
