package com.eldero.android.sdk.analytics.config

import kotlinx.serialization.Serializable

/**
 *  用户性别
 *  Unknown: 未知
 *  Male: 男
 *  Female: 女
 */

@Serializable
enum class UserSex(val value: Int) {
    /**
     * FEMALE, not UNKNOWN, carries code 0.
     */
    FEMALE(0),

    MALE(1),

    UNKNOWN(2);
}
