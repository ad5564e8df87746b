/*
 * Turns a location result into a province and city through Android's reverse geocoding, stores
 * both on the owner, and then calls owner.trackEvent for the page type and name given at
 * construction. invoke forwards to onLocationChanged, so both entry points behave the same. The
 * owner supplies the location utility, the context from configOptions, and the event sink.
 */
package app.analytics

import android.location.Address
import android.location.Geocoder
import android.location.Location
import app.log.Logger
import java.util.Locale

internal class LocationGeocodeCallback(
    private val owner: AnalyticsImpl,
    province: String,
    city: String,
    private val pageType: Int,
    private val pageName: String
) : ((Location?, String?) -> Unit) {
    override fun invoke(location: Location?, message: String?) {
        onLocationChanged(location, message)
    }

    fun onLocationChanged(location: Location?, message: String?) {
        // A null location is only logged, and location updates are not stopped in that case.
        if (location != null) {
            owner.locationUtil?.stopLocation()
            try {
                val cfg = owner.configOptions
                val context = cfg.context
                val locale = Locale.getDefault()
                val geocoder = Geocoder(context, locale)
                val latitude = location.latitude
                val longitude = location.longitude
                // Asks for at most one address. A null or empty result leaves province, city and
                // tracking untouched, and any exception from here on is caught and logged.
                val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null) {
                    val address = addresses.firstOrNull()
                    if (address != null) {
                        val adminArea = address.adminArea
                        owner.province = adminArea
                        val locality = address.locality
                        owner.city = locality
                        owner.trackEvent(pageType, pageName, address.adminArea, address.locality)
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        Logger.debug("onLocationChanged, message=$message, location=$location")
    }
}
