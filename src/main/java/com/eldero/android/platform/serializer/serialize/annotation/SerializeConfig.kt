package com.eldero.android.platform.serializer.serialize.annotation

import com.tencent.mmkv.MMKV

/**
 * Names the MMKV store that an owner's stored properties live in.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeConfig(
    val mmapID: String,
    val cryptKey: String = "",
    val mode: Int = MMKV.SINGLE_PROCESS_MODE,
)
