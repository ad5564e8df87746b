// Stand-in for the app-protection SDK (`protector.ProtectorCore`) that GProtectorInitializer starts.
// The SDK is not served and guards the installed package on a device; it is not rebuilt here:
// prepare hands back the application, start installs nothing.
package protector

import android.app.Application
import android.content.Context

object ProtectorCore {

    @JvmStatic
    fun prepare(context: Context): Application = context.applicationContext as Application

    @JvmStatic
    fun start(app: Application) {
    }
}
