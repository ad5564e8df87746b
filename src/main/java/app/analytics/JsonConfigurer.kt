/*
 * Makes Json instances lenient and tolerant of unknown keys when decoding.
 */
package app.analytics

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurer : (JsonBuilder) -> Unit {
	override fun invoke(builder: JsonBuilder) {
		with(builder) {
			isLenient = true
			ignoreUnknownKeys = true
		}
	}
}
