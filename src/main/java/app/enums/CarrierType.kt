package app.enums

/**
 * Each constant carries a display label; WIFI and UNKNOWN sit alongside the three carriers.
 */
enum class CarrierType(val label: String) {


    //中国电信
    CHINA_TELECOM("中国电信"),

    //中移动
    CHINA_MOBILE("中国移动"),

    //中国联通
    CHINA_UNICOM("中国联通"),

    //wifi
    WIFI("WIFI"),

    //未知
    UNKNOWN("未知");

    companion object
}
