package network

import androidx.fragment.app.FragmentActivity
import com.eldero.android.platform.network.scope.GScope
import com.garneren.lib.widget.dialog.loading.LoadingDialogFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Runs block in a scope tied to the activity (cancelled when it is destroyed) while a loading
 * dialog shows; the dialog closes when the block ends, however it ends.
 */
fun FragmentActivity.launchWithLoading(block: suspend CoroutineScope.() -> Unit): GScope {
    val dialog = LoadingDialogFragment.Builder().build()
    dialog.show(supportFragmentManager, "loading")
    return object : GScope(this) {
        override fun onCompletion(cause: Throwable?) {
            if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        }
    }.launch(block)
}
