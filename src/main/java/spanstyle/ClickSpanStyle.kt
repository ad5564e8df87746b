package spanstyle

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * A tappable span: draws its text in [color], without underline, and runs onClick when tapped.
 */
class ClickSpanStyle(@ColorInt private val color: Int, onClick: (View) -> Unit) : ClickableSpan() {
    private val action = onClick

    override fun onClick(widget: View) = action(widget)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
