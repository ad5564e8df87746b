/*
 * Registers AboutUsService as the router's AboutUsNavigator, so callers open AboutUsActivity
 * through the interface alone.
 */
package com.eldero.jmportal.business.about

import android.content.Context
import android.content.Intent

import com.eldero.android.app.router.api.anno.ServiceAnno

import app.bridge.AboutUsNavigator

@ServiceAnno(AboutUsNavigator::class)
class AboutUsService:AboutUsNavigator {
    override fun startAboutUs(context: Context) {
        context.startActivity(Intent(context,AboutUsActivity::class.java))
    }
}
