/*
 * Builds the About screen. initView colors the status bar white, wires debounced taps for back,
 * the two agreement pages and the update check, and shows the app version. initData, onReceive and
 * onTransmit do nothing.
 */
package com.eldero.jmportal.business.about

import android.annotation.SuppressLint
import android.graphics.Color

import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.base.base.BaseJMPortalActivity
import com.eldero.jmportal.business.about.databinding.AboutUsActivityBinding

import app.config.AppConfig
import app.util.onClickDebounced
import app.calvonor.CalvoNorStore
import app.bridge.AgreementNavigator
import app.lifecycle.BaseViewModel
import statusbar.StatusBarUtils2

class AboutUsActivity : BaseJMPortalActivity<BaseViewModel, AboutUsActivityBinding>() {

    /**
     * The navigator is looked up on first tap, not at creation. If the lookup returns null, the
     * agreement taps do nothing.
     */
    private val service by lazy { service(AgreementNavigator::class) }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        StatusBarUtils2.setStatusBarColor(this, Color.WHITE, true)
        binding.ivAboutBack.onClickDebounced { finish() }
        binding.tvAboutUserAgreement.onClickDebounced {
            // The flag is true for the user agreement and false for the privacy policy below.
            service?.openAgreementActivity(this, true)
        }
        binding.tvAboutPrivacyPolicy.onClickDebounced {
            service?.openAgreementActivity(this, false)
        }
        // A versionName of 2.1.0 shows as V2.1.0.
        binding.aboutvison.text = "V" + AppConfig.versionName
        binding.llCheckUpdate.onClickDebounced { checkVersion() }
    }

    override fun initData() {

    }

    override fun onReceive() {
    }

    override fun onTransmit() {
    }

    fun checkVersion(){
        val bean = CalvoNorStore.getVersionUpdate()
        if (bean != null) {
            // Any hasnew other than "1" or "2", null included, shows the up-to-date text, and
            // either of those values clears it. A null bean leaves the text unchanged.
            if (!("1" == bean.hasnew) && !("2" == bean.hasnew)) {
                binding.tvCheckVersion.text  = "已经是最新版"
            }  else {
                binding.tvCheckVersion.text = ""
            }
        }
    }
}
