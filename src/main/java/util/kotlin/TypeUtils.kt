package util.kotlin

import kotlin.reflect.KClass
import kotlin.reflect.KType

object TypeUtils {
    /**
     * Requires the exact runtime class, so subclasses fail. isInstanceOfType below accepts them.
     */
    fun KType.equalsByClass(other: Any): Boolean {
        // Throws ClassCastException when the classifier is not a class, such as a type parameter.
        val typeClass = (this.classifier as KClass<*>).java  // 传入的 KType 对应的 Java 类
        // Only TrackedList carries type arguments to compare.
        if (other is TrackedList<*>) {
            // 比较 TrackedList<*> 的时候，检查类型信息是否匹配
            return typeClass == other.javaClass && this.arguments == other.kType.arguments
        }
        return typeClass == other.javaClass // 默认类型比较
    }

    // 更通用的 isInstance 逻辑
     fun KType.isInstanceOfType(other: Any): Boolean {
        val typeClass = (this.classifier as KClass<*>).java
        return if (other is TrackedList<*>) {
            // 如果 other 是 TrackedList，进一步检查类型信息
            typeClass.isInstance(other) && this.arguments == other.kType.arguments
        } else {
            typeClass.isInstance(other)
        }
    }
}
