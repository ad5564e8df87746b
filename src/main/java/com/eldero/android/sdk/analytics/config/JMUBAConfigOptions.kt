package com.eldero.android.sdk.analytics.config

import kotlinx.serialization.Serializable

/**
 *  @param enableLog 是否输出调试信息
 *  @param serverUrl 服务端Api地址
 *  @param channelID 渠道id
 *  @param siteName 站点名称
 *  @param siteId 站点id
 *  @param appName 应用名称
 *  @param appVersion 应用版本
 *  @param enableTrackAppStart 是否开启监控APP启动事件，默认开启
 *  @param enableTrackAppViewScreen 是否开启监控APP页面浏览事件，默认开启
 *  @param enableAutoTrackAppCrash 是否开启监控APP崩溃事件，默认开启
 *  @param enableSdk 是否启用SDK，默认开启
 */
@Serializable
data class JMUBAConfigOptions(

    // Debug options
    val enableLog: Boolean,

    val serverUrl: String,

    val channelID: String,

    val siteName: String,
    val siteId: String,
    val appName: String,
    val appVersion: String,

    // Tracking options
    val enableTrackAppStart: Boolean = true,
    val enableTrackAppViewScreen: Boolean = true,
    val enableAutoTrackAppCrash: Boolean = true,
    val enableSdk: Boolean = true
    )
