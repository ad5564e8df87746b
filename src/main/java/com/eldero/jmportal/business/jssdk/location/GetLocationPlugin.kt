/*
 * Gives the web page a one-shot position with address, and a straight-line distance between two
 * points. getLocation starts a GetLocationUtil and stores it in locator so that a newer request
 * and onDestroy can stop it. The first non-null fix stops updates, is reverse-geocoded, and is
 * sent as latitude, longitude, address, province and city. Every location outcome, failures
 * included, is delivered through the success callback, and a failure carries only a result
 * message.
 */
package com.eldero.jmportal.business.jssdk.location

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.location.Geocoder
import android.location.Location
import android.util.Log
import com.eldero.android.sdk.analytics.utils.GetLocationUtil
import location.priority.LocationPriority
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * @function:获取经纬度
 */
class GetLocationPlugin : CordovaPlugin() {
    /**
     * Kept so a newer request and onDestroy can stop the request that is running.
     */
    private var locator: GetLocationUtil? = null

    /**
     * 请求定位
     */
    fun requestLocation(callbackContext: CallbackContext?) {
        // Holds the instance being built so its own callback can stop it; it is assigned in also
        // before startLocation, so the reference is already set when fixes arrive.
        var current: GetLocationUtil? = null
        GetLocationUtil(
            context = cordova.cordovaActivity,
            locationInterval = 5000L,
            locationDistance = 0f,
            priority = LocationPriority.PRIORITY_ACCURACY,
            onLocationChanged = { location, _ ->
                if (location != null) {
                    // 拿到定位结果后停止定位
                    current?.stopLocation()
                    // Stays false when the geocoder gives a null or empty list, which then falls
                    // through to the failure message below.
                    var isSuccess = false
                    try {
                        // Only one address is asked for, and the reply's latitude and longitude
                        // come from that Address, not from the raw Location.
                        val locations = Geocoder(cordova.cordovaActivity, Locale.getDefault())
                            .getFromLocation(location.latitude, location.longitude, 1)
                        locations?.let {
                            locations.firstOrNull()?.run {
                                Log.e("LocationDebug", "address：$this")
                                val pluginResult = PluginResult(
                                    PluginResult.Status.OK, JSONObject().apply {
                                        put("latitude", latitude)
                                        put("longitude", longitude)
                                        put("detailAddress", getAddressLine(0))
                                        put("province", adminArea)
                                        put("cityName", locality)
                                        put("region", null)
                                    }
                                )
                                callbackContext?.sendPluginResult(pluginResult)
                                isSuccess = true
                            }
                        }
                        if (!isSuccess) {
                            sendResult("定位失败", callbackContext)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendResult(e.message ?: "", callbackContext)
                    }
                }
            },
            onLocationFailed = {
                sendResult(it, callbackContext)
            }
        ).also {
            // Any earlier request is stopped before the new one starts, so at most one locator
            // runs for this plugin instance.
            locator?.stopLocation()
            current = it
            it.startLocation()
            locator = it
        }
    }

    fun sendResult(
        message: String,
        context: CallbackContext?
    ) {
        try {
            // Failures use success rather than error, so the page tells them apart by the result
            // key instead of by the error callback.
            context?.success(
                JSONObject().apply {
                    put("result", message)
                }
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @Throws(JSONException::class)
    override fun execute(
        action: String?,
        args: JSONArray?,
        callbackContext: CallbackContext?
    ): Boolean {
        when {
            action == "getLocation" -> {
                requestLocation(callbackContext)
            }

            action == "getDistance" -> {
                // The page gives the two points as latitude, longitude, latitude, longitude.
                val meters = FloatArray(1)
                // distanceBetween writes the distance in meters into meters[0]; two points one
                // degree of latitude apart give roughly 111000. A null args, or a missing or
                // non-numeric value, throws out of execute.
                Location.distanceBetween(args!!.getDouble(0), args.getDouble(1), args.getDouble(2), args.getDouble(3), meters)
                callbackContext?.success(JSONObject().put("distance", meters[0].toDouble()))
            }

            else -> {
                return super.execute(action, args, callbackContext)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        locator?.stopLocation()
        locator = null
    }
}
