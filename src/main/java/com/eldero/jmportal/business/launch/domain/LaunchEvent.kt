package com.eldero.jmportal.business.launch.domain

import com.eldero.jmportal.business.launch.data.model.SplashInfo

/**
 * 启动页事件
 */
sealed class LaunchEvent {
    /**
     * 获取启动页图片信息
     *
     * @property picInfo 图片信息
     */
    data class GetSplashImageEvent(val picInfo: SplashInfo.PicInfo? = null) : LaunchEvent()

    /**
     * 请求启动参数
     *
     * @property phone 手机参数
     * @property email 邮箱参数
     * @property result 是否请求成功
     */
    data class GetStartParameterEvent(val phone: String?, val email: String?, val result: Boolean = false) : LaunchEvent()

    /**
     * 请求主频道信息
     *
     * @property siteId 站点id
     * @property result 是否已请求
     */
    data class RequestChannelFirstEvent(val siteId: String, val result: Boolean = false) : LaunchEvent()
}
