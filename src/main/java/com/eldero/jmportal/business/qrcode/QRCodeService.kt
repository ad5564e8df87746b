/*
 * Registers the scan page as an IntentProvider, so callers get an Intent that opens
 * QRCodeScanActivity.
 */
package com.eldero.jmportal.business.qrcode

import android.content.Context
import android.content.Intent

import app.bridge.IntentProvider

import com.eldero.android.app.router.api.anno.ServiceAnno

@ServiceAnno(IntentProvider::class)
class QRCodeService : IntentProvider {
    override fun getIntent(context: Context) = Intent(context, QRCodeScanActivity::class.java)
}
