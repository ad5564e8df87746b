package tabbar

/**
 * Presents an array as a read-only List without copying it, so later writes to the array show
 * through. Lookups, iteration and the string form all go straight to the array, and equality
 * compares element by element.
 */
internal class ReadOnlyArrayList<T>(private val data: Array<T>) : AbstractList<T>() {

    override val size: Int get() = data.size

    override fun isEmpty(): Boolean = data.isEmpty()

    override fun contains(element: T): Boolean = data.contains(element)

    override fun iterator(): Iterator<T> = ArrayIterator(data)

    override fun get(index: Int): T = data[index]

    override fun indexOf(element: T): Int = data.indexOf(element)

    override fun lastIndexOf(element: T): Int = data.lastIndexOf(element)

    private class ArrayIterator<T>(private val data: Array<T>) : Iterator<T> {

        // Starts at 0 and advances on each next; hasNext is false once it reaches the array size.
        var index = 0

        override fun hasNext(): Boolean = index < data.size

        override fun next(): T = data[index++]

    }

    @Suppress("UNCHECKED_CAST")
    override fun toArray(): Array<Any?> = data as Array<Any?>

    /**
     * Equal only to another ReadOnlyArrayList holding equal elements in the same order; hashCode
     * follows the same element-wise rule.
     */
    override fun equals(other: Any?): Boolean =
            other === this || (other is ReadOnlyArrayList<*> && java.util.Arrays.equals(data, other.data))

    override fun hashCode(): Int = java.util.Arrays.hashCode(data)

    override fun toString(): String = java.util.Arrays.toString(data)

}
