/*
 * JSON builder setup that calls the builder's f, d and g methods in turn, passing true to each.
 */
package app.analytics

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigInit : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.f  (true)
        builder.d(true)
        builder.g(true)
    }

}
