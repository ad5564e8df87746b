/*
 * Stores version-update state in the lazily opened MMKV store "version_update": the last prompt
 * time as a Long defaulting to 0, plus a version and a flag string for each site.
 */
package storage.update

import app.storage.getValue
import app.storage.setValues
import app.storage2.MmkvProperty
import com.eldero.android.platform.serializer.serialize.annotation.SerializeConfig
import com.tencent.mmkv.MMKV

/**
 * 版本更新的相关存储属性
 */
@SerializeConfig(mmapID = "version_update_prefs", cryptKey = "version_update_prefs")
object VersionUpdatePrefs {

    val versionUpdateKv by lazy {
        MMKV.mmkvWithID("version_update")
    }

    var lastUpdatePromptTime: Long by MmkvProperty(0L, Long::class.javaObjectType, { null }, versionUpdateKv)

    /**
     * Keys carry the site ID as a suffix, so each site has its own entry; siteId "42" reads key
     * "rn_version_42", and a missing key gives an empty string.
     */
    fun getRnVersion(siteId:String) :String{
        return versionUpdateKv.getValue(String::class.java, "rn_version_"+siteId) ?: ""
    }

    fun getRnFlag(siteId:String) :String{
        return versionUpdateKv.getValue(String::class.java, "rn_flag_"+siteId) ?: ""
    }

    /**
     * Writes under the same prefixed key that getRnVersion reads, so setter and getter prefixes
     * must stay identical.
     */
    fun setRnVersion(siteId:String,version:String){
        versionUpdateKv.setValues("rn_version_"+siteId to version)
    }

    fun setRnFlag(siteId:String,flag:String){
        versionUpdateKv.setValues("rn_flag_"+siteId to flag)
    }
}
