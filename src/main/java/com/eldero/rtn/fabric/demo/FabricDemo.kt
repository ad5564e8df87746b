/*
 * Single-line text view that scrolls its text as a marquee; toggleMarquee starts or stops the
 * scroll by flipping the selected state.
 */
package com.eldero.rtn.fabric.demo

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class FabricDemo : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initView()
    }

    fun initView() {
        gravity = Gravity.CENTER_HORIZONTAL
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee forever; a marquee only scrolls while the view is selected, which
        // the last step turns on.
        marqueeRepeatLimit = -1
        isSingleLine = true
        isSelected = true
    }

    fun toggleMarquee() {
        isSelected = !isSelected
    }
}
