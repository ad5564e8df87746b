package core.typeid

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

/**
 * Assigns an integer id to each registered type of [K].
 */
abstract class TypeIdRegistry<K : Any, V> {
    private val idPerType = ConcurrentHashMap<KClass<out K>, Int>()
    private val counter = AtomicInteger(0)

    /**
     * Implementations must call nextId only for a type without an id; each call consumes a counter
     * value even if the result is not stored.
     */
    abstract fun <T : K> getOrPutId(
        map: ConcurrentHashMap<KClass<out K>, Int>,
        kClass: KClass<T>,
        nextId: (KClass<out K>) -> Int
    ): Int

    /**
     * Registers [kClass] and returns its binding with the associated [Int] id.
     */
    fun <T : V, KK : K> bindType(kClass: KClass<KK>): TypeBinding<K, V, T> =
        TypeBinding(kClass, idForType(kClass))

    fun <T : K> idForType(kClass: KClass<T>): Int =
        getOrPutId(idPerType, kClass) {
            // Ids start at 0 and rise by one; getAndIncrement keeps them distinct across threads.
            counter.getAndIncrement()
        }

    fun getIds(): Collection<Int> = idPerType.values
}
