/*
 * Function object that builds an AnalyticsService from the given Application.
 */
package app.analytics

import android.app.Application

internal object AnalyticsConstructorRef : (Application) -> AnalyticsService {
    override fun invoke(application: Application) = AnalyticsService(application)
}
