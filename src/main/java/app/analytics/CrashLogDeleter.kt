/*
 * Builds a crash tracking record from the current user, app config, device and network state, then
 * uploads it together with the given log file. The file is deleted only when the upload reports
 * success and the caller asked to discard it.
 */
package app.analytics

import app.log.Logger
import java.io.File

/**
 * 处理本地的崩溃日志文件，成功后按需删除该文件
 *
 * @param errorType 崩溃类型（1 崩溃，3 ANR）
 * @param logFile 表示崩溃信息的本地文件
 * @param isDiscard 处理成功后是否删除本地文件
 */
internal suspend fun AnalyticsImpl.CrashLogDeleter(errorType: Int, logFile: File, isDiscard: Boolean) {
    val crashData = CrashTrackData(// 崩溃信息的埋点数据模型
        userId = configOptions.userId.takeUnless { it == "未知" } ?: eCode, // 用户id
        eventTime = DateFormatUtil.formatTimestamp(System.currentTimeMillis()), // 当前时间
        clientName = configOptions.jmubaConfigOptions.appName, // 当前应用名
        version = configOptions.jmubaConfigOptions.appVersion, // 当前应用版本
        deviceId = eCode,
        systemName = if (DeviceOs.isHarmonyOs) "Harmonyos" else "Android",
        deviceBrand = DeviceInfo.getBrand(),
        modelVersion = DeviceInfo.getModel(),
        systemVersion = DeviceInfo.getOsVersion(),
        errorType = errorType, // 崩溃类型
        network = detectNetworkType().label, // 网络类型
        channelId = configOptions.jmubaConfigOptions.channelID // 渠道id
    )

    // with brings CrashReportUploader's upload extension into scope, and its Boolean result
    // decides whether the file is deleted below.
    val result = with(CrashReportUploader) { crashData.upload(logFile) }

    // A false upload result leaves the file on disk, whatever isDiscard says.
    if (result && isDiscard) {
        Logger.debug("delete crash log file result: ${logFile.delete()}")
    }
}
