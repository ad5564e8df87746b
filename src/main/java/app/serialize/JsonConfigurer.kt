/*
 * Shared Json settings that ignore unknown keys and accept lenient input.
 */
package app.serialize

import kotlinx.serialization.json.JsonBuilder

val JsonConfigurer: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    isLenient = true
}
