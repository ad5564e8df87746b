package com.eldero.android.app.router.application

import android.app.Application

/**
 * A module's application hooks, run when its module starts and stops.
 */
interface IApplicationLifecycle {
    fun onCreate(app: Application)

    fun onDestroy()
}
