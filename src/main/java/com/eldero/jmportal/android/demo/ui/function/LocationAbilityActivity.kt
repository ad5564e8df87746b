/*
 * Demonstrates device location and geocoding on one screen. Two buttons each create a
 * GetLocationUtil and keep it in singleLocator or realTimeLocator. Pressing either button first
 * stops and clears the other, so after any click at most one of the two fields is set, and
 * onDestroy stops whichever remains. Two more buttons run a Geocoder lookup, forward from a fixed
 * name or reverse from fixed coordinates, and write the first address to tvGeocodeResult. After a
 * successful lookup the pressed button is disabled and the other is enabled, so the two lookups
 * alternate.
 */
package com.eldero.jmportal.android.demo.ui.function

import android.annotation.SuppressLint
import android.graphics.Color
import android.location.Geocoder
import android.util.Log
import android.widget.Toast
import app.lifecycle.BaseViewModel
import app.util.onClickDebounced
import com.eldero.android.sdk.analytics.utils.GetLocationUtil
import location.priority.LocationPriority
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.databinding.LocationAbilityActivityBinding
import statusbar.StatusBarUtils2
import java.util.Locale

class LocationAbilityActivity : BaseActivity<BaseViewModel, LocationAbilityActivityBinding>() {

    /**
     * Null whenever no one-shot request is pending; it is set by tvSingleLocation and cleared by
     * its own first callback, by the realtime button or by onDestroy.
     */
    private var singleLocator: GetLocationUtil? = null
    /**
     * Stays non-null while continuous updates run; only the single-location button and onDestroy
     * clear it.
     */
    private var realTimeLocator: GetLocationUtil? = null

    override fun initData() {
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarUtils2.setStatusBar(this, Color.WHITE, true)

        binding.ivTopBack.onClickDebounced { finish() }

        binding.tvRealTimeLocation.onClickDebounced {
            singleLocator?.stopLocation()
            singleLocator = null
            // A repeated tap returns here, so a second realtime locator is never created, though
            // the single locator above has still been stopped.
            if (realTimeLocator != null) {
                return@onClickDebounced
            }
            // Interval 1000 ms and distance 0 are passed in; each non-null location overwrites
            // tvLocationResult, and a null location leaves the previous text in place.
            realTimeLocator = GetLocationUtil(
                this,
                locationInterval = 1000L,
                locationDistance = 0f,
                priority = LocationPriority.PRIORITY_ACCURACY,
                onLocationChanged = { location, _ ->
                    location?.let {
                        binding.tvLocationResult.text = "当前定位\n[{" +
                                "\"latitude\": " + it.latitude + "," +
                                "\"longitude\": " + it.longitude + "," +
                                "\"altitude\": " + it.altitude + "," +//高度
                                "\"accuracy\": " + it.accuracy + "," +//精度
                                "\"speed\": " + it.speed + "," +//速度
                                "\"bearing\": " + it.bearing +//航向
                                "}]"
                    }
                },
                onLocationFailed = {
                    Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                }
            ).apply { startLocation() }
        }

        binding.tvSingleLocation.onClickDebounced {
            realTimeLocator?.stopLocation()
            realTimeLocator = null
            // While a one-shot request is still waiting, a repeated tap returns without starting
            // another one.
            if (singleLocator != null) {
                return@onClickDebounced
            }
            // Uses a 5000 ms interval. The callback stops and clears singleLocator before it reads
            // the location, so even a null result ends the request and lets the next tap start a
            // fresh one.
            singleLocator = GetLocationUtil(
                this,
                locationInterval = 5000L,
                locationDistance = 0f,
                priority = LocationPriority.PRIORITY_ACCURACY,
                onLocationChanged = { location, _ ->
                    singleLocator?.stopLocation()
                    singleLocator = null
                    location?.let {
                        binding.tvLocationResult.text = "当前定位\n[{" +
                                "\"latitude\": " + it.latitude + "," +
                                "\"longitude\": " + it.longitude + "," +
                                "\"altitude\": " + it.altitude + "," +//高度
                                "\"accuracy\": " + it.accuracy + "," +//精度
                                "\"speed\": " + it.speed + "," +//速度
                                "\"bearing\": " + it.bearing +//航向
                                "}]"
                    }
                },
                onLocationFailed = {
                    Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                }
            ).apply { startLocation() }
        }

        // Forward geocoding asks for at most one match for a fixed place name. Any exception from
        // the Geocoder, such as an IOException when the service is unreachable, is only printed,
        // and the buttons keep their state.
        binding.tvGeocodeFromName.onClickDebounced {
            try {
                val geocoder =
                    Geocoder(
                        this,
                        Locale.getDefault()
                    )
                val addressList =
                    geocoder.getFromLocationName("示例网络科技集团", 1)
                // A null list, or an empty one through firstOrNull, leaves both the result text
                // and the buttons unchanged.
                addressList?.let {
                    val address = it.firstOrNull()
                    address?.let {
                        Log.e("demo", "address：" + address)
                        binding.tvGeocodeResult.text = "[{" +
                                "\"latitude\": " + address.latitude + "," + // 纬度
                                "\"longitude\": " + address.longitude + "," + // 经度
                                "\"detailAddress\": " + address.getAddressLine(0) + "," + // 详细地址
                                "\"feature\": " + address.featureName + "," +
                                "\"province\": " + address.adminArea + "," + // 省
                                "\"cityName\": " + address.locality + "," + // 市
                                "\"countryCode\": " + address.countryCode + "," + // 地址所在国家的国家码
                                "\"countryName\": " + address.countryName + "," + // 地址所在国家的名字
                                "}]"
                        // Greying out this button and re-enabling the reverse lookup makes the two
                        // toggle, so the same lookup cannot run again until the other one has
                        // succeeded.
                        binding.tvGeocodeFromName.isEnabled = false
                        binding.tvGeocodeFromName.setTextColor(Color.parseColor("#CCCCCC"))
                        binding.tvGeocodeFromLocation.isEnabled = true
                        binding.tvGeocodeFromLocation.setTextColor(Color.parseColor("#333333"))
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Reverse geocoding of fixed coordinates, with the same handling of null, empty and
        // exception results as the forward lookup.
        binding.tvGeocodeFromLocation.onClickDebounced {
            try {
                val geocoder =
                    Geocoder(
                        this,
                        Locale.getDefault()
                    ) // 可选：设置反向地理编码位置的本地化区域，这里使用系统默认区域
                val addressList = geocoder.getFromLocation(
                    32.085537,
                    118.885442,
                    1
                )
                addressList?.let {
                    val address = it.firstOrNull()
                    address?.let {
                        Log.e("demo", "address：" + address)
                        binding.tvGeocodeResult.text = "[{" +
                                "\"latitude\": " + address.latitude + "," + // 纬度
                                "\"longitude\": " + address.longitude + "," + // 经度
                                "\"detailAddress\": " + address.getAddressLine(0) + "," + // 详细地址
                                "\"feature\": " + address.featureName + "," +
                                "\"province\": " + address.adminArea + "," + // 省
                                "\"cityName\": " + address.locality + "," + // 市
                                "\"countryCode\": " + address.countryCode + "," + // 地址所在国家的国家码
                                "\"countryName\": " + address.countryName + "," + // 地址所在国家的名字
                                "}]"
                        // Mirror of the forward case: it re-enables the name lookup and disables
                        // this one.
                        binding.tvGeocodeFromName.isEnabled = true
                        binding.tvGeocodeFromName.setTextColor(Color.parseColor("#333333"))
                        binding.tvGeocodeFromLocation.isEnabled = false
                        binding.tvGeocodeFromLocation.setTextColor(Color.parseColor("#CCCCCC"))
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceive() {
    }

    /**
     * Calls stopLocation on whichever locator is still held and drops the reference. This covers a
     * realtime session left running and a one-shot request that never got a callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        realTimeLocator?.stopLocation()
        realTimeLocator = null
        singleLocator?.stopLocation()
        singleLocator = null
    }

    override fun onTransmit() {
    }

}
