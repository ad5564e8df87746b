/*
 * Holds app-wide settings as a singleton: user-chosen overrides persist in an MMKV store through
 * SerialMmkvProperty delegates, and defaults come from an Initialization object. The effective
 * getters return a persisted override when it is non-empty and otherwise fall back to the
 * Initialization value. setInitialization must run before any getter that reads initialization.
 */
package app.config

import app.storage2.SerialMmkvProperty
import com.eldero.android.platform.serializer.serialize.annotation.SerializeConfig
import com.eldero.jmportal.base.config.Initialization
import com.tencent.mmkv.MMKV
import kotlinx.serialization.json.Json

/**
 * 应用配置
 */
@SerializeConfig(mmapID = "app_config", cryptKey = "app_config")
object AppConfig {

    /**
     * Declared before the delegates because their initializers read mmkv, which forces this lazy
     * value; object properties initialize top to bottom.
     */
    private val mmkvLazy = lazy { MMKV.mmkvWithID("app") }
    /**
     * Reading this before setInitialization throws UninitializedPropertyAccessException, which
     * affects appendUserAgent, every Initialization-backed getter, and the effective fallbacks.
     */
    private lateinit var initialization: Initialization
    val appKey = "YOUR_APP_KEY"
    /**
     * An empty string means no override is chosen, so effectiveHttpUrl falls back to
     * initialization.httpUrl.
     */
    var chooseJmportalHttpUrl: String by SerialMmkvProperty("", String::class.java, { null }, mmkv = mmkv)
    var chooseMobileId: String by SerialMmkvProperty("", String::class.java, { null }, mmkv = mmkv)
    var chooseSiteId: String by SerialMmkvProperty("", String::class.java, { null }, mmkv = mmkv)
    var chooseSiteName: String by SerialMmkvProperty("", String::class.java, { null }, mmkv = mmkv)
    var rnOfflinePath: String? by SerialMmkvProperty<String?>(null, String::class.java, { null }, mmkv = mmkv)
    var pushEnabled: Boolean by SerialMmkvProperty(false, Boolean::class.javaObjectType, { null }, mmkv = mmkv)

    private val jsonConfig = Json {
        prettyPrint = true
        isLenient = true
        encodeDefaults = true
        ignoreUnknownKeys = true
        encodeDefaults = true
        allowStructuredMapKeys = true
    }


    @JvmStatic
    fun setInitialization(initialization: Initialization) {
        this@AppConfig.initialization = initialization
    }

    val mmkv: MMKV get() = mmkvLazy.value

    val appendUserAgent: String get() = initialization.appendUserAgent

    /** 最终使用的地址 */
    val effectiveHttpUrl: String
        get() = chooseJmportalHttpUrl.ifEmpty { initialization.httpUrl }

    val json: Json get() = jsonConfig

    val mobileId: String get() = initialization.mobileId
    val siteId: String get() = initialization.siteId
    val siteName: String get() = initialization.siteName
    val jisLoginComponentName: String get() = initialization.jisLoginComponentName
    val jisLoginUrl: String get() = initialization.jisLoginUrl
    val jisUserCenterUrl: String get() = initialization.jisUserCenterUrl
    /**
     * For example, if chooseMobileId is "" the result is initialization.mobileId, and if it is
     * "m1" the result is "m1".
     */
    val effectiveMobileId: String
        get() = chooseMobileId.ifEmpty { mobileId }
    val effectiveSiteId: String
        get() = chooseSiteId.ifEmpty { siteId }
    val effectiveSiteName: String
        get() = chooseSiteName.ifEmpty { siteName }

    val versionCode: Int get() = initialization.versionCode
    val versionName: String get() = initialization.versionName

    var initialized = false

    var debuggable = false

}
