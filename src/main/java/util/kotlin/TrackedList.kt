/*
 * An ArrayList carrying a KType that must be assigned before it is read; size and removeAt pass
 * straight through to ArrayList.
 */
package util.kotlin

import kotlin.reflect.KType

class TrackedList<T> : ArrayList<T>() {
    lateinit var kType: KType  // 保存类型信息

     fun baseSize(): Int = super.size

     override val size: Int
        get() = baseSize()

     fun removeBase(index: Int): T = super.removeAt(index)

    // 重写 removeAt 方法
    override fun removeAt(index: Int): T = removeBase(index)

}
