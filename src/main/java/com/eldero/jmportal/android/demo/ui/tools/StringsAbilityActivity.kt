/*
 * Shows a new 16-character random string each time the generate button is pressed.
 * generateRandomString builds it from letters and digits using SecureRandom.
 */
package com.eldero.jmportal.android.demo.ui.tools

import android.annotation.SuppressLint
import android.graphics.Color
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.databinding.StringAbilityActivityBinding
import java.security.SecureRandom
import app.lifecycle.BaseViewModel
import statusbar.StatusBarUtils2
import app.util.onClickDebounced

class StringsAbilityActivity : BaseActivity<BaseViewModel, StringAbilityActivityBinding>() {

    override fun onTransmit() {
    }

    override fun onReceive() {
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarUtils2.setStatusBarColor(this, Color.WHITE, true)
        binding.ivTopBack.onClickDebounced {
            finish()
        }

        binding.tvGenerate.onClickDebounced {
            binding.tvRandomStrings.text = "随机字符串：\n${generateRandomString(16)}"
        }
    }

    override fun initData() {
    }

    /**
     * 生成随机字符串
     * @param length 字符串长度
     * @return 随机字符串
     */
    fun generateRandomString(length: Int): String {
        // Holds 62 symbols, upper and lower case letters plus digits, and nextInt(charset.length)
        // picks each one with equal chance.
        val charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val rng = SecureRandom()
        // Each value in the range yields one character, so the result has exactly length
        // characters. A length of 0 or less gives an empty range and an empty string.
        return (1..length)
            .map { charset[rng.nextInt(charset.length)] }
            .joinToString("")
    }
}
