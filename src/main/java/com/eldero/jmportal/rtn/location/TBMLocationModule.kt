/*
 * React Native module that answers getLocation with a single position fix, reverse-geocoded into a
 * map of coordinates, address line, province and city. Each call stops any earlier GetLocationUtil
 * and replaces the shared locationUtil field, so only the latest request keeps listening. The
 * first non-null location or a failure stops that request and settles the promise. invalidate
 * stops a request that is still running when the module is torn down.
 */
package com.eldero.jmportal.rtn.location

import android.location.Geocoder
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.util.Locale
import com.eldero.android.sdk.analytics.utils.GetLocationUtil
import location.priority.LocationPriority

class TBMLocationModule(val reactContext: ReactApplicationContext) :
  NativeLocationSpec(reactContext) {

  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "DHRTNLocation"
  }

  /**
   * Holds the active request between startLocation and its callbacks, which read it to stop
   * themselves.
   */
  private var locationUtil: GetLocationUtil? = null

  override fun getLocation(promise: Promise?) {
    locationUtil?.stopLocation()
    val activity = reactContext.currentActivity as? FragmentActivity
    if (activity == null) {
      promise?.reject("定位失败")
      return
    }
    locationUtil = GetLocationUtil(
      activity,
      2000L,
      priority = LocationPriority.PRIORITY_SPEED,
      onLocationChanged = { location, _ ->
        if (location != null) {
          // Stopped before geocoding so that later updates cannot settle the same promise again.
          locationUtil?.stopLocation()
          try {
            // getFromLocation blocks on the callback's thread and asks for at most one result, and
            // any exception rejects with its message.
            val list = Geocoder(reactContext.applicationContext, Locale.getDefault())
              .getFromLocation(location.latitude, location.longitude, 1)
            val address = list?.firstOrNull()
            if (address != null) {
              val map = Arguments.createMap().apply {
                putDouble("longitude", address.longitude)
                putDouble("latitude", address.latitude)
                putString("address", address.getAddressLine(0))
                putString("province", address.adminArea)
                putString("cityName", address.locality)
                // region is always sent as null.
                putString("region", null)
              }
              promise?.resolve(map)
            } else {
              promise?.reject("定位失败")
            }
          } catch (e: Exception) {
            Log.e("TBMLocation", e.message ?: "")
            promise?.reject(e.message)
          }
        }
      },
      onLocationFailed = {
        Log.e("TBMLocation", it)
        locationUtil?.stopLocation()
        promise?.reject(it)
      }
    ).also {
      it.startLocation()
    }
  }

  override fun invalidate() {
    super.invalidate()
    locationUtil?.stopLocation()
  }
}
