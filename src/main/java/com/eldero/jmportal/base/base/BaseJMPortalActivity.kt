/*
 * Base activity whose initView calls applyGrayscale on the window's decor view when
 * AppConfig.initialized is true, and otherwise calls disableHardwareLayer on it.
 */
package com.eldero.jmportal.base.base

import androidx.annotation.Keep
import androidx.viewbinding.ViewBinding
import app.config.AppConfig
import app.lifecycle.BaseViewModel
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import com.eldero.android.platform.architecture.ui.activity.BaseActivity

@Keep
abstract class BaseJMPortalActivity<SH : BaseViewModel, VB : ViewBinding> : BaseActivity<SH, VB>() {
    override fun initView() {
        setIsGrayscale()
    }

    /**
     * 设置灰度
     */
    fun setIsGrayscale() {
        // This check runs on every initView call, so subclasses that override initView must call
        // super to keep it.
        if (AppConfig.initialized) {
            window.decorView.applyGrayscale()
        } else {
            window.decorView.disableHardwareLayer()
        }
    }
}
