package com.eldero.jmportal.business.jssdk

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A geocoder whose every coordinate lies in Jiangmen, for the location jobs' tests. */
@Implements(Geocoder::class)
class JiangmenGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply {
            this.latitude = latitude; this.longitude = longitude; adminArea = "Guangdong"; locality = "Jiangmen"
            setAddressLine(0, "Jiangmen, Guangdong")
        })
}
