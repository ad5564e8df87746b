/*
 * Wires a demo screen's buttons to device features: dialing or texting the number typed into a
 * text field, a short vibration, and showing a device identifier. Each action is a debounced click
 * listener set up once in initView, and the data hooks stay empty.
 */
package com.eldero.jmportal.android.demo.ui.function

import android.annotation.SuppressLint
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.databinding.DeviceAbilityActivityBinding
import app.lifecycle.BaseViewModel
import statusbar.StatusBarUtils2
import app.util.DeviceUtils2
import app.util.IntentUtils
import app.util.VibratorHelper
import app.util.onClickDebounced

class DeviceAbilityActivity : BaseActivity<BaseViewModel, DeviceAbilityActivityBinding>() {
    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarUtils2.setStatusBar(this, -1, true)
        binding.ivTopBack.onClickDebounced { finish() }
        binding.tvCallPhone.onClickDebounced {
            // The field is read at click time, so the number dialed is whatever is typed when the
            // button is pressed.
            IntentUtils.dialIntent(binding.tvPhoneNumber.text.toString()).let {
                startActivity(it)
            }
        }
        binding.tvSendSms.onClickDebounced {
            IntentUtils.smsIntent(binding.tvPhoneNumber.text.toString()).let {
                startActivity(it)
            }
        }
        binding.tvVibrate.onClickDebounced { VibratorHelper.vibrate(200) }
        binding.tvGetUniqueCode.onClickDebounced {
            binding.tvUniqueCode.text = "设备唯一码：\n ${DeviceUtils2.getUniqueId()}"
        }
    }

    override fun initData() {}

    override fun onReceive() {}

    override fun onTransmit() {}
}
