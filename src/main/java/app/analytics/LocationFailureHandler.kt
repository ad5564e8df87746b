/*
 * Stops the owner's location utility, when one exists, and then logs the failure message at debug
 * level.
 */
package app.analytics

import app.log.Logger

internal class LocationFailureHandler(private val owner: AnalyticsImpl) :
    ((String) -> Unit) {
    override fun invoke(message: String) {
        onLocationFailed(message)
    }

    fun onLocationFailed(message: String) {
        owner.locationUtil?.stopLocation()
        Logger.debug("onLocationFailed, message=$message")
    }
}
