/*
 * Holds launch-screen configuration decoded with kotlinx.serialization: a required flag plus
 * optional agreement, pictures, notice message, version update and guide-picture data. Defaulted
 * properties let missing keys decode without failure.
 */
package com.eldero.jmportal.base.calvonor.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Only flag lacks a default, so decoding fails when it is missing.
 */
@Keep
@Serializable
data class CalvoNorData(val flag: String, // 是否有开屏引导页和广告页，True表示有效
                        val agreementFlag: String?=null,
                        val agreement:AgreementData?=null, // 个人信息保护协议内容
                        val pics: List<PicsData> = emptyList(),
                        val message: NoticeMessageData?=null,//消息通知引导页
                        val versionUpdate: VersionUpdateData?=null,
                        val guidePicMap:GuidePicData?=null,//引导页
) {
    /**
     * An absent key decodes to the empty default, while an explicit null stays null.
     */
    @Keep
    @Serializable
    data class GuidePicData(
        val guidePicId:String?="",
        val guidePicList: List<String>?= emptyList(),
    )

    /**
     * Only opengjr is required; an empty txtype means an internal link.
     */
    @Keep
    @Serializable
    data class NoticeMessageData(
        val opengjr: String,// True表示有效
        val isopenqtx: String="",//是否开启弹窗 True表示有效
        val txtitle: String="",//通知标题
        val txcontent: String="",//通知内容
        val txtype: String="",//为空表示正常内部链接 1表示外部链接  2 为appstore跳转
    )
    /**
     * Every field defaults to an empty string, so partial entries still decode.
     */
    @Keep
    @Serializable
    data class PicsData(
        val text: String="",
        val link: String="",
        val pic: String="",
    )

}
