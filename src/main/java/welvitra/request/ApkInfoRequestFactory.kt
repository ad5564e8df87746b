package welvitra.request

/**
 * Gateway requests of the app's own interfaces: sent to the default gateway path, unsigned by a
 * secret of their own.
 */
object ApkInfoRequestFactory {
    @JvmStatic
    fun create(appId: String, interfaceId: String) = WelvitraRequest("", appId, interfaceId, "", false)
}
