/*
 * Contract for showing the policy agreement as a screen or dialog, reporting the user's choice by
 * callback, and querying acceptance.
 */
package app.bridge

import android.content.Context

interface AgreementNavigator {
    fun openAgreementActivity(context: Context, isFromSplash: Boolean)
    fun showAgreement(context: Context, callback: ((isAgree: Boolean) -> Unit))
    fun showAgreementForAuthorization(context: Context, title: String = "提示", confirmButton: String = "确定授权", cancelButton: String = "拒绝授权", callback: (isAgree: Boolean) -> Unit)
    fun isAgreePolicy(): Boolean
}
