/*
 * Holds start-up configuration as one immutable value: only versionCode and versionName must be
 * given, and every other string field defaults to empty.
 */
package com.eldero.jmportal.base.config

import androidx.annotation.Keep

@Keep
data class Initialization(
    val versionCode: Int, val versionName: String, val httpUrl: String = "", val mobileId: String = "",
    val siteId: String = "", val siteName: String = "", val districtId: String = "", val appendUserAgent: String = "",
    val jisLoginUrl: String = "", val jisLoginComponentName: String = "",
    val jisUserCenterUrl: String = ""
)
