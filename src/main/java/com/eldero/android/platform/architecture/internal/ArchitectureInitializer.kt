/*
 * An App Startup initializer with no dependencies whose create step derives a release flag from
 * the app's debuggable flag and passes it, with the context, to ArchitectureRuntime.initialize.
 */
package com.eldero.android.platform.architecture.internal

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.annotation.Keep
import androidx.startup.Initializer
import runtime.ArchitectureRuntime

@Keep
class ArchitectureInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    fun initLibraries(context: Context) {
        // An unset FLAG_DEBUGGABLE bit gives a masked value of 0, meaning a release build.
        val isReleased = ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) == 0

        ArchitectureRuntime.initialize(
            context = context,
            isReleased = isReleased
        )
    }

    override fun create(context: Context) {
        initLibraries(context)
    }
}
