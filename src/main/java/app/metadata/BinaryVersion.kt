/*
 * Represents a version as a list of integers, exposing the first three as major, minor and patch
 * and the rest as extraNumbers. The comparison methods look only at major, minor and patch, while
 * equality and hashing also include the extra numbers. The class is abstract, so subclasses supply
 * the numbers.
 */
package app.metadata

/**
 * 版本类
 *
 * @property numbers IntArray 数字列表
 * @property extraNumbers List<Int>
 */
abstract class BinaryVersion(vararg numbers: Int) {

    val numbers = numbers

    /**
     * A missing component becomes -1; for numbers 1 alone, minor and patch are -1, so isAtLeast(1,
     * 0, 0) is false because minor -1 < 0.
     */
    val major = numbers.getOrNull(0) ?: -1

    val minor = numbers.getOrNull(1) ?: -1

    val patch = numbers.getOrNull(2) ?: -1

    /**
     * 额外的数字
     * 举个例子
     * 比如存在8 9 10 11四个数字，那么extraNumbers应该是[11]
     */
    val extraNumbers: List<Int> = when {
        numbers.size <= 3 -> emptyList()
        // Reached only with more than three numbers, so an array longer than 1024 makes
        // construction throw.
        numbers.size > 1024 -> throw IllegalArgumentException(
                "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
        )

        else -> numbers.asList().subList(3, numbers.size).toList()
    }

    /**
     * 当前版本比对
     *
     * @param major Int 主版本
     * @param minor Int 次版本
     * @param patch Int 补丁
     * @return Boolean
     *
     *   1.1.1
     *   1.1.1=> true
     *   1.1.2=> false
     *   1.1.0=> true
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        // Decides at the first component that differs; patch counts only when major and minor
        // match. For 1.2.0, isAtLeast(1, 1, 5) is true because minor 2 > 1, even though patch 0 <
        // 5.
        when {
            this.major > major -> return true
            this.major < major -> return false
            this.minor > minor -> return true
            this.minor < minor -> return false
            else -> return this.patch >= patch
        }
    }

    /**
     * 至少满足该版本
     *
     * @param version BinaryVersion
     * @return Boolean
     */
    fun isAtLeastVersion(version: BinaryVersion): Boolean {
        return isAtLeast(version.major, version.minor, version.patch)
    }

    /**
     * 需要保证的最大版本
     *
     * @param major Int
     * @param minor Int
     * @param patch Int
     * @return Boolean
     */
    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        // Mirror of isAtLeast with the inequalities reversed, so an equal version satisfies both.
        when {
            this.major < major -> return true
            this.major > major -> return false
            this.minor < minor -> return true
            this.minor > minor -> return false
            else -> return this.patch <= patch
        }
    }

    override fun equals(other: Any?): Boolean {
        if(other==null)
            return false
        // Requires the same runtime class, so two different subclasses with identical numbers are
        // never equal.
        if (this.javaClass != other.javaClass) return false
        other as BinaryVersion

        // Compares the derived fields, not the raw array, so numbers 1 and numbers 1, -1, -1 are
        // equal.
        val disabled = this.run {
            this.major == other.major &&
                    this.minor == other.minor &&
                    this.patch == other.patch &&
                    this.extraNumbers == other.extraNumbers
        }
        return disabled
    }

    /**
     * 版本相互兼容
     *
     * @param ourVersion BinaryVersion
     * @return Boolean
     *
     *  1.1.0 1.0.0  =>false
     *  1.1.0 1.2.0  =>true
     *  1.2.0 1.1.0  =>false
     *  2.2.1 1.2.0  =>false
     */
    fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
        // With major 0, both majors must be 0 and the minors identical; otherwise the majors must
        // match and ourVersion's minor must be at least this one. Patch is ignored: 0.3 against
        // 0.4 is false, 1.3 against 1.4 is true.
        return if (major == 0) {
            (ourVersion.major == 0) && (minor == ourVersion.minor)
        } else {
            (major == ourVersion.major) && (minor <= ourVersion.minor)
        }
    }

    override fun hashCode(): Int {
        return major
                .run {
                    // Each step computes 32 times the running value plus the next component. For
                    // 1.2.3 with no extras: 1, then 34, then 1091, then 34912 plus the empty
                    // list's hash 1, giving 34913.
                    this + (31 * this + minor)
                }.run {
                    this + (31 * this + patch)
                }.run {
                    this + (31 * this + extraNumbers.hashCode())
                }
    }

    override fun toString(): String {
        // Keeps the numbers before the first -1 and returns "unknown" if none remain, so numbers
        // 1, -1, 5 print "1".
        return numbers.takeWhile {
            it != -1
        }.takeIf {
            it.isNotEmpty()
        }?.joinToString(".") ?: "unknown"
    }

    companion object
}
