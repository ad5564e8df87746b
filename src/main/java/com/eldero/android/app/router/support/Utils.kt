/*
 * Converts an exception to a NavigationException, wrapping it as the cause unless it already is
 * one.
 */
package com.eldero.android.app.router.support

import com.eldero.android.app.router.error.ignore.NavigationException

internal fun Exception.toNavigationException(): NavigationException {
    return this as? NavigationException ?: NavigationException(cause = this)
}
