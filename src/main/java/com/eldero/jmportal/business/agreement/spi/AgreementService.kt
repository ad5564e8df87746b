/*
 * Decides whether to show an agreement consent dialog and reports the user's choice through a
 * Boolean callback. initAgreement first fetches agreement data into CalvoNorPrefs and then checks
 * the consent saved in AgreementPrefs. showAgreement uses only stored data, compares the saved
 * agreement flag with the current one, and then records the current flag. Both dialogs turn the
 * agreement names into clickable spans that open AgreementActivity, and neither can be cancelled,
 * so only their buttons close them. When no agreement data is stored, no dialog is shown and the
 * callback receives true.
 */
package com.eldero.jmportal.business.agreement.spi

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import agreement.fetch.AgreementRepository
import app.bridge.AgreementNavigator
import app.calvonor.CalvoNorPrefs
import app.util.getScreenWidth
import app.util.onClickDebounced
import com.eldero.android.app.router.api.anno.ServiceAnno
import com.eldero.jmportal.business.agreement.R
import com.eldero.jmportal.business.agreement.ui.AgreementActivity
import dialog.DialogManager
import movement.ClickableMovementMethod
import spans.replaceLiteral
import spanstyle.ClickSpanStyle
import storage.kv.AgreementPrefs

@ServiceAnno(AgreementNavigator::class)
class AgreementService: AgreementNavigator {

    /**
     * Returns true only when the fetch returns non-null. On a null result the previously saved
     * CalvoNorPrefs data is left as it was, so later reads can still see older data.
     */
    private suspend fun requestAgreement(): Boolean {
        val agreementBean = AgreementRepository.fetchAgreement()
        agreementBean?.let {
            // 请求协议数据成功，保存数据
            CalvoNorPrefs.agreementData = it
            return true
        }
        return false
    }

    /**
     * Works from the data already saved in CalvoNorPrefs, not from a fresh fetch. The listener
     * runs once per button press, or immediately with true when nothing is saved.
     */
    private fun showAgreementDialog(context: Context, isAgreeListener: (Boolean) -> Unit) {
        val strDataOrNull = CalvoNorPrefs.agreementData
        if (strDataOrNull != null) {
            val data = strDataOrNull
            DialogManager.init(context, R.style.Agreement_Dialog)
                .useDialogMode()
                .setContentView(R.layout.agreement_dialog) {
                    // The !! throws if the layout has no view with this id; the same holds for
                    // every lookup below.
                    val titleView = it.findViewById<TextView>(R.Id.tv_agreement_title)!!
                    titleView.text = data.clientPopupTitle
                    val msgView = it.findViewById<TextView>(R.Id.tv_agreement_content)!!
                    // Set before the spans are assigned so that taps on them are routed to their
                    // onClick handlers.
                    msgView.movementMethod = ClickableMovementMethod.getInstance()
                    // Each occurrence of userAgreementName in popupContent becomes a blue
                    // clickable span that opens AgreementActivity with true. The next step does
                    // the same for secretAgreementName with false, matching isUserAgreement in
                    // openAgreementActivity.
                    val spanned = data.popupContent.replaceLiteral(data.userAgreementName) {
                        ClickSpanStyle(Color.parseColor("#1677FF"), onClick = {
                            AgreementActivity.start(context, true)
                        })
                    }.replaceLiteral(data.secretAgreementName) {
                        ClickSpanStyle(Color.parseColor("#1677FF"), onClick = {
                            AgreementActivity.start(context, false)
                        })
                    }
                    msgView.text = spanned

                    val agreeBtn = it.findViewById<Button>(R.Id.btn_agreement_positive_btn)!!
                    agreeBtn.setOnClickListener {
                        // Consent is persisted before the listener runs, so isAgreePolicy already
                        // returns true inside the callback.
                        AgreementPrefs.isAgreeTheUserAgreement = true // 保存同意状态
                        isAgreeListener(true)
                        DialogManager.dismiss()
                    }

                    val disagreeBtn = it.findViewById<Button>(R.Id.btn_agreement_negative_btn)!!
                    disagreeBtn.setOnClickListener {
                        // Storing false means the next initAgreement or showAgreement call takes
                        // the not-agreed branch and shows the dialog again.
                        AgreementPrefs.isAgreeTheUserAgreement = false
                        isAgreeListener(false)
                        DialogManager.dismiss()

                    }
                }
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .show()

                // 可以获取 dialog 的 window 对象，有时可进行自定义的修改
                if (!DialogManager.isDialogShowing()) {
                    // If show did not leave a dialog showing, the width adjustment below is
                    // skipped, but the listeners are already attached.
                    return
                }
                val window = DialogManager.getDialog()?.window?.apply {
                    attributes = attributes.also {
                        // The dialog takes 75% of the screen width; for example, 1080 px becomes
                        // 810.
                        it.width = (getScreenWidth() * 0.75).toInt()
                    }
                }
                DialogManager.applyLayoutSize(window)
        } else {
            //  没有协议数据时，默认用户已同意
            isAgreeListener(true)
        }
    }

    /**
     * The fetch always runs first, whatever the consent state. A user who agreed before sees the
     * dialog only when the fetch succeeded and requiredUpdate is 1. If the fetch fails, the
     * callback receives true without a dialog.
     */
    suspend fun initAgreement(context: Context, isAgreeListener: (Boolean) -> Unit) {
        val requestFlag = requestAgreement()
        if (AgreementPrefs.isAgreeTheUserAgreement) { // 判断是否同意过协议
            if (requestFlag) { // 协议数据请求成功
                val dataOrNull = CalvoNorPrefs.agreementData
                // Only the value 1 triggers the dialog; any other value, such as 0, counts as
                // agreement.
                if (dataOrNull != null && dataOrNull.requiredUpdate == 1) {
                    showAgreementDialog(context, isAgreeListener)
                } else {
                    isAgreeListener(true)
                }
            } else {
                isAgreeListener(true)
            }
        } else {
            // Also covers a failed fetch with no saved data, in which case showAgreementDialog
            // reports true.
            showAgreementDialog(context, isAgreeListener)
        }
    }

    /**
     * Reads only the persisted consent and triggers no fetch or dialog.
     */
    override fun isAgreePolicy(): Boolean {
        return AgreementPrefs.isAgreeTheUserAgreement;
    }

    override fun openAgreementActivity(context: Context, isUserAgreement: Boolean) {
        AgreementActivity.start(context, isUserAgreement);
    }

    /**
     * Does not fetch, so it depends on data saved by an earlier initAgreement call.
     */
    override fun showAgreement(
        context: Context,
        isAgreeListener: (Boolean) -> Unit
    ) {
        val dataOrNull = CalvoNorPrefs.agreementData
        val agreementPrefs = AgreementPrefs
        if (agreementPrefs.isAgreeTheUserAgreement) { // 判断是否同意过协议
            val agreementFlag =  agreementPrefs.agreementFlag // 已保存的协议标识
            val agreementFlag2 =  CalvoNorPrefs.agreementFlag // 当前协议标识
            // All three conditions must hold. Matching flags, missing data or a requiredUpdate
            // other than 1 each send an agreed user straight to a true callback.
            if (dataOrNull != null && agreementFlag != agreementFlag2 && dataOrNull.requiredUpdate == 1) {
                showAgreementDialog(context, isAgreeListener)
            } else {
                isAgreeListener(true)
            }
        } else {
            showAgreementDialog(context, isAgreeListener)
        }
        // The current flag is copied whichever branch ran and without waiting for the user's
        // answer. A second call with an unchanged flag therefore skips the dialog for a user who
        // has already agreed.
        val currentFlag =  CalvoNorPrefs.agreementFlag
        agreementPrefs.agreementFlag = currentFlag
    }

    /**
     * Uses the caller's title and button texts, and takes the subtitle and tips from the saved
     * data. Unlike showAgreementDialog, it never writes AgreementPrefs.
     */
    override fun showAgreementForAuthorization(
        context: Context,
        title: String,
        positiveText: String,
        negativeText: String,
        isAgreeListener: (Boolean) -> Unit
    ) {
        val strDataOrNull = CalvoNorPrefs.agreementData
        strDataOrNull?.let {
            val data = it // 使用非空的数据进行操作
            DialogManager.init(context, R.style.Agreement_Dialog)
                .useDialogMode()
                .setContentView(R.layout.agreement_auth_dialog) {
                    val titleView = it.findViewById<TextView>(R.Id.dialog_tilte_tv)!!
                    titleView.text = title

                    val subTitleView = it.findViewById<TextView>(R.Id.dialog_subtilte_tv)!!
                    subTitleView.text = data.appAgreementContent

                    val msgView = it.findViewById<TextView>(R.Id.dialog_msg_tv)!!
                    msgView.movementMethod = ClickableMovementMethod.getInstance()
                    val spanned = data.appAgreementTips.replaceLiteral(data.userAgreementName) {
                        ClickSpanStyle(Color.parseColor("#1677FF"), onClick = {
                            AgreementActivity.start(context, true)
                        })
                    }.replaceLiteral(data.secretAgreementName) {
                        ClickSpanStyle(Color.parseColor("#1677FF"), onClick = {
                            AgreementActivity.start(context, false)
                        })
                    }
                    msgView.text = spanned

                    val agreeBox = it.findViewById<CheckBox>(R.Id.dialog_agree_check)!!
                    val positiveBtn = it.findViewById<Button>(R.Id.dialog_positive_btn)!!
                    positiveBtn.setText(positiveText)

                    // Acts only while the checkbox is ticked. An unticked tap does nothing, and
                    // the dialog stays open.
                    positiveBtn.onClickDebounced {
                        if (agreeBox.isChecked) {
                            isAgreeListener(true)
                            DialogManager.dismiss()
                        }
                    }

                    // Only the text colour changes: blue when ticked, grey when not. The button
                    // stays clickable either way.
                    agreeBox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                        positiveBtn.setTextColor( if(isChecked) Color.parseColor("#1677FF") else Color.parseColor("#999999"))
                    })

                    val negativeBtn = it.findViewById<Button>(R.Id.dialog_negative_btn)!!
                    negativeBtn.setText(negativeText)

                    // Reports false and closes the dialog whether or not the box is ticked.
                    negativeBtn.onClickDebounced {
                        isAgreeListener(false)
                        DialogManager.dismiss()
                    }
                }
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .show()

            // 可以获取 dialog 的 window 对象，有时可进行自定义的修改
            if (!DialogManager.isDialogShowing()) {
                return
            }
            val window = DialogManager.getDialog()?.window?.apply {
                attributes = attributes.also {
                    // The width is 80% of the screen here; for example, 1080 px becomes 864.
                    it.width = (getScreenWidth() * 0.8).toInt()
                }
            }
            DialogManager.applyLayoutSize(window)

        } ?: run {
            //  没有协议数据时，默认用户已同意
            isAgreeListener(true)
        }
    }
}
