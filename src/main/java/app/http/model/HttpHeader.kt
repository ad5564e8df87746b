/*
 * Holds one HTTP header name/value pair, mapped to JSON by Gson.
 */
package app.http.model

import com.google.gson.annotations.SerializedName

internal data class HttpHeader(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String
)
