package com.eldero.android.app.router.impl

import android.app.Application

/**
 * One module as the router starts and stops it.
 */
interface IModuleLifecycle {
    val moduleName: String
    val priority: Int

    fun onCreate(app: Application)

    fun onDestroy()
}

/** Intercepts a navigation; modules name theirs in their registries. */
interface RouterInterceptor
