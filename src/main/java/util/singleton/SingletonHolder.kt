/*
 * Lazily creates one shared instance from an argument using double-checked locking.
 */
package util.singleton

open class SingletonHolder<T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    /**
     * Only the first successful call's argument counts; if creator returns null, it runs again on
     * the next call.
     */
    fun getInstance(arg: A): T {
        val checkInstance = instance
        if (checkInstance != null) {
            return checkInstance
        }

        return synchronized(this) {
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val answer = creator!!(arg)
                instance = answer
                answer
            }
        }
    }
}
