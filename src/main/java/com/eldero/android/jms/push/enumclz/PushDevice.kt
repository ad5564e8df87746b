package com.eldero.android.jms.push.enumclz

/**
 * The push channel, by the code the push server knows it as (PushConfig.DEVICE_BRAND uses the
 * same codes).
 */
enum class PushDevice(val value: Int) {
    OTHERS(0), HUAWEI(1), XIAOMI(2), MEIZU(3), OPPO(4), VIVO(5), HONOR(6)
}
