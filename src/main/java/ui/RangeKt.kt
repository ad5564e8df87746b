/*
 * Generic min, max and clamp helpers for any Comparable type.
 */
package ui

fun <T : Comparable<T>> clamp(value: T, min: T, max: T): T {
    // With min 0, max 10 and value 15, the result is 10; if min exceeds max, min is returned.
    return ui.max(min, ui.min(value, max))
}

fun <T : Comparable<T>> min(value1: T, value2: T): T {
    return if (value1 > value2) {
        value2
    } else {
        value1
    }
}

fun <T : Comparable<T>> max(value1: T, value2: T): T {
    return if (value1 > value2) {
        value1
    } else {
        value2
    }
}
