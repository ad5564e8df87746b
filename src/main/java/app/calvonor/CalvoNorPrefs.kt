/*
 * Stores startup state in one lazily opened MMKV instance: flags, agreement data, an old version
 * name and a guide picture id. Each property reads and writes through an MmkvProperty delegate
 * that has a default value and a target class.
 */
package app.calvonor

import app.storage2.MmkvProperty
import com.eldero.android.platform.serializer.serialize.annotation.SerializeConfig
import com.eldero.jmportal.base.calvonor.data.AgreementData
import com.tencent.mmkv.MMKV

@SerializeConfig(cryptKey = "six_in_one_prefs", mmapID = "six_in_one_prefs")
object CalvoNorPrefs {

    /**
     * The instance opens on the first property access, so MMKV must be initialized before any
     * property here is touched.
     */
    private val mmkv by lazy { MMKV.mmkvWithID("six_in_one") }

    var flag: String by MmkvProperty("", String::class.java, { null }, mmkv)

    var agreementFlag: String by MmkvProperty("", String::class.java, { null }, mmkv)

    var agreementData: AgreementData? by MmkvProperty(null, AgreementData::class.java, { null }, mmkv)

    var oldVersionName: String by MmkvProperty("", String::class.java, { null }, mmkv)

    var guidePicId: String? by MmkvProperty(null, String::class.java, { null }, mmkv)
}
