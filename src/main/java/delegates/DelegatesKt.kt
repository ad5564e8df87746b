/*
 * Makes a property delegate that computes its value once on first read and then serves the cached
 * value; a write replaces the cached value.
 */
package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
fun <T, V> T.cachedDelegate(block: T.(KProperty<*>) -> V): ReadWriteProperty<T, V> {
  return object : ReadWriteProperty<T, V> {

    @Volatile
    private var cache: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
      synchronized(this) {
        // Null marks "not yet computed", so a block that returns null runs again on every read,
        // and setting null forces a fresh computation.
        if (cache == null) {
          cache = block(thisRef, property)
        }
        return cache as V
      }
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: V) {
      synchronized(this) {
        cache = value
      }
    }
  }
}
