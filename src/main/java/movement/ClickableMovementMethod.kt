package movement

import android.text.method.LinkMovementMethod

/**
 * Hands taps on a TextView's ClickableSpans to them (LinkMovementMethod's behaviour); one shared
 * instance.
 */
class ClickableMovementMethod : LinkMovementMethod() {
    companion object {
        private val shared by lazy { ClickableMovementMethod() }

        fun getInstance(): ClickableMovementMethod = shared
    }
}
