package com.eldero.android.app.router.error.ignore

/** A navigation that failed. */
class NavigationException(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)
