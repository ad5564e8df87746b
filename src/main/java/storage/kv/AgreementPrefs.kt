/*
 * Holds agreement state in the lazily opened MMKV store "agreement". Both delegated properties
 * share that instance, defaulting to an empty string and to false.
 */
package storage.kv

import app.storage2.MmkvProperty
import app.storage2.SerialMmkvProperty
import com.eldero.android.platform.serializer.serialize.annotation.SerializeConfig
import com.tencent.mmkv.MMKV

@SerializeConfig(mmapID = "agreement_prefs", cryptKey = "agreement_prefs")
object AgreementPrefs {

    val mmkv by lazy {
        MMKV.mmkvWithID("agreement")
    }

    var agreementFlag: String by MmkvProperty("", String::class.java, { null }, mmkv)
    var isAgreeTheUserAgreement: Boolean by SerialMmkvProperty(false, Boolean::class.javaObjectType, { null }, mmkv)

}
