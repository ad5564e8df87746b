package app.analytics

import android.content.Context
import com.eldero.android.sdk.analytics.config.JMUBAConfigOptions
import com.eldero.android.sdk.analytics.config.UserSex

/**
 * 用于缓存 JMUBAConfigOptions 以及用户数据
 */
data class InternalConfigOptions(
    val context: Context,
    val jmubaConfigOptions: JMUBAConfigOptions,
    val userId: String,
    val userAge: Int,
    val userSex: UserSex,
)
