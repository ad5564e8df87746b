/*
 * Contract for opening the about-us screen from an Android context.
 */
package app.bridge

import android.content.Context

interface AboutUsNavigator {
    fun startAboutUs(context: Context)
}
