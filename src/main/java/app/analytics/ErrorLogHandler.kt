/*
 * Function object that ignores the scope and sends any throwable to Logger.error.
 */
package app.analytics

import app.log.Logger
import com.eldero.android.platform.network.scope.GScope

object ErrorLogHandler : ((GScope, Throwable) -> Unit) {
    override fun invoke(scope: GScope, t: Throwable) {
        Logger.error(t)
    }
}
