/*
 * React Native module that shows and hides one loading dialog on the current activity. mTipDialog
 * keeps the last dialog built, so hideLoading and invalidate can dismiss it.
 */
package com.eldero.jmportal.rtn.notification

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.eldero.jmportal.base.widget.FTipDialog

class TBMNotificationModule(val reactContext: ReactApplicationContext) :
  NativeNotificationSpec(reactContext) {

  private var mTipDialog: FTipDialog? = null

  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "DHRTNNotification"
  }

  override fun showLoading(message: String?, promise: Promise?) {
    // With no activity, the elvis branch still resolves the promise and nothing is shown.
    reactContext.currentActivity?.let {
      // A dialog that is still showing is dismissed before a new one replaces it, so only one
      // stays on screen.
      mTipDialog?.takeIf { d -> d.isShowing }?.dismiss()
      mTipDialog = FTipDialog.Builder(it)
        .setIconType(FTipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord(message)
        .build()
      mTipDialog?.show()
      promise?.resolve(null)
    } ?: promise?.resolve(null)
  }

  override fun hideLoading(promise: Promise?) {
    mTipDialog?.takeIf { it.isShowing }?.dismiss()
    promise?.resolve(null)
  }

  override fun invalidate() {
    super.invalidate()
    mTipDialog?.takeIf { it.isShowing }?.dismiss()
  }
}
