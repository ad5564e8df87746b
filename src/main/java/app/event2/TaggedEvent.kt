/*
 * Pairs an event value with a tag that may be null.
 */
package app.event2

import kotlin.PublishedApi

@PublishedApi
internal class TaggedEvent<T>(
    val event: T,
    val tag: String?,
)
