/*
 * Converts values to and from byte arrays for MMKV: Parcelable types go through an Android Parcel,
 * and everything else goes through Java object serialization. The type argument, not the runtime
 * data, picks the path, so encode and decode must be given the same class. DEFAULT uses these
 * default implementations unchanged.
 */
package app.storage

import android.os.Parcel
import android.os.Parcelable

import com.tencent.mmkv.MMKV

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

interface Serializer2 {
    /**
     * 编码数据
     * @param name 名称，也就是 key
     * @param type 类型
     * @param data 数据值
     */
    public fun <T> encode(name: String, type: Class<T>, data: Any): ByteArray? =
        if (Parcelable::class.java.isAssignableFrom(type)) {
            val parcel = Parcel.obtain()
            (data as Parcelable).writeToParcel(parcel, 0)
            val bytes = parcel.marshall()
            parcel.recycle()
            bytes
        } else {
            ByteArrayOutputStream().use { bo ->
                ObjectOutputStream(bo).use {
                    it.writeObject(data)
                    bo.toByteArray()
                }
            }
        }

    /**
     * 解码数据
     * @param name 名称，也就是 key
     * @param type 类型
     * @param bytes 接收到的数据
     */
    public fun <T> decode(name: String, type: Class<T>, bytes: ByteArray): Any? {
        return if (Parcelable::class.java.isAssignableFrom(type)) {
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // Unmarshalling leaves the read position at the end, so it is reset to 0 before the
            // object is read.
            parcel.setDataPosition(0)
            var result: Any? = null
            try {
                // The type's static CREATOR field builds the instance; any failure, such as a
                // missing field, yields null.
                result = (type.getField("CREATOR")[null] as Parcelable.Creator<*>).createFromParcel(parcel)
            } catch (e: Exception) {
                // 反序列化失败时返回 null
            } finally {
                parcel.recycle()
            }
            result
        } else {
            ByteArrayInputStream(bytes).use {
                ObjectInputStream(it).use {
                    it.readObject()
                }
            }
        }
    }

    /**
     * Opens a named MMKV instance with the given mode and an optional encryption key.
     */
    public fun open(mmapID: String, mode: Int, cryptKey: String?): MMKV {
        return MMKV.mmkvWithID(mmapID, mode, cryptKey, null)
    }

    companion object DEFAULT : Serializer2
}
