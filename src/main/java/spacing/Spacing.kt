package spacing

import android.view.View
import android.view.ViewGroup
import app.util.dpToPx

/** The same padding, in dp, on all four sides. */
fun View.setPaddingDp(dp: Int) {
    val px = dp.dpToPx()
    setPadding(px, px, px, px)
}

/** The same margin, in dp, on all four sides; a view without margin parameters is left as it is. */
fun View.setMarginDp(dp: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val px = dp.dpToPx()
    params.setMargins(px, px, px, px)
    layoutParams = params
}
