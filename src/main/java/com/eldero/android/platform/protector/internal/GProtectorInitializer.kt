/*
 * Runs through AndroidX App Startup: create prepares the protector core from the context, then
 * starts it with the prepared result; no other initializers need to run first.
 */
package com.eldero.android.platform.protector.internal

import android.content.Context
import androidx.startup.Initializer
import protector.ProtectorCore

class GProtectorInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initProtector(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    fun initProtector(context: Context) {
        val app = ProtectorCore.prepare(context)
        ProtectorCore.start(app)
    }
}
