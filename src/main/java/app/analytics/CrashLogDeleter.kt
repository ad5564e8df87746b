package app.analytics

import java.io.File

/**
 * 处理本地的崩溃日志文件，成功后按需删除该文件
 *
 * @param index 表示当前的网络类型
 * @param logFile 表示崩溃信息的本地文件
 * @param isDiscard 处理成功后是否删除本地文件
 */
internal suspend fun AnalyticsImpl.CrashLogDeleter(index: Int, logFile: File, isDiscard: Boolean) {
    val crashData = CrashTrackData(// 崩溃信息的埋点数据模型
        userId = configOptions.userId.takeUnless { it == "未知" } ?: eCode, // 用户id
        time = System.currentTimeMillis().formatTimestamp(), // 当前时间
        appName = configOptions.appOptions.appName, // 当前应用名
        appVersion = configOptions.appOptions.appVersion, // 当前应用版本
        appKeyValue = eCode,
        terminalType = if (DeviceOs.isHarmonyOs()) "Harmonyos" else "Android",
        deviceBrand = DeviceInfo.getBrand(),
        modelVersion = DeviceInfo.getModel(),
        osVersion = DeviceInfo.getOsVersion(),
        netType = networkType(index), // 网络类型
        province = locationUtil.getChannel(), // 当前位置
        channelId = configOptions.appOptions.channelID // 渠道id
    )

    val result = FileRepository.saveFile(crashData, logFile)

    if (result && isDiscard) {
        Logger.debug("delete crash log file result: ${logFile.delete()}")
    }
}
