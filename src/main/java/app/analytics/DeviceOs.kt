/*
 * Reports HarmonyOS when calling getOsBrand on a BuildEx class found by reflection returns
 * "harmony". Any exception, such as the class being absent, gives false. The check runs again on
 * every read.
 */
package app.analytics

import android.annotation.SuppressLint

import app.log.Logger

object DeviceOs {

    val isHarmonyOs: Boolean
        @SuppressLint("PrivateApi") get() {
            return try {
                val buildExClass = Class.forName("com.huawei.system.BuildEx")
                val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
                val result = "harmony" == osBrand
                Logger.info("isHarmonyOS: $result")
                result
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.info("isHarmonyOS: false")
                false
            }

        }
}
