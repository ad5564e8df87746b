package app.cache

import com.google.gson.annotations.SerializedName

/**
 * 请求的缓存信息
 */
data class SecondaryRequest(
        @SerializedName("expires")
        private var expires: String?,

        @SerializedName("lastAccess")
        private var lastAccess: String,

        @SerializedName("eTag")
        private var eTag: String,

        @SerializedName("hitCount")
        private var hitCount: Int,

        @SerializedName("comment")
        private var comment: String?
)
