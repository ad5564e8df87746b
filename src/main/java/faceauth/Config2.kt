package faceauth

/**
 * Settings of the face-authentication and JS-SDK pages, which the Application sets at start.
 */
object Config2 {
    @JvmField var signSecret: String = ""
    @JvmField var aesKey: String = ""
    @JvmField var appMark: String = ""
    @JvmField var appVersion: String = ""
    @JvmField var ticketPath: String = ""
    @JvmField var faceAuthPageUrl: String = ""
    @JvmField var gatewayAppName: String = ""
    @JvmField var gatewayInterfaceName: String = ""
    @JvmField var loginEnabled: Boolean = true
    @JvmField var statisticsEnabled: Boolean = true

    @JvmStatic
    fun setSignKeys(signKey: String, authKey: String) {
        signSecret = signKey
        aesKey = authKey
    }
}
