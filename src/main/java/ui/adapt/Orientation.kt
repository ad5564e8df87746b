/*
 * Reports whether the application's current resource configuration is in portrait orientation.
 */
package ui.adapt

import android.content.res.Configuration
import config.AdaptConfig

fun isPortrait(): Boolean {
    return AdaptConfig.appContext().resources
        .configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
