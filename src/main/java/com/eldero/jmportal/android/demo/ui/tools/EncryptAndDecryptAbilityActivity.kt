/*
 * Hosts five crypto demo pages in a ViewPager2 with a tab strip above it. initView sets an adapter
 * over the fragments list and keeps all pages alive. TabLayoutMediator then labels each tab from
 * tabTitles by position.
 */
package com.eldero.jmportal.android.demo.ui.tools

import android.annotation.SuppressLint
import android.graphics.Color
import ui.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.databinding.EncryptDecryptAbilityActivityBinding
import crypto.demo.AesFragment
import crypto.demo.FragmentTabAdapter
import crypto.demo.RsaFragment
import crypto.demo.Sm2Fragment
import crypto.demo.Sm3Fragment
import crypto.demo.Sm4Fragment
import app.lifecycle.BaseViewModel
import statusbar.StatusBarUtils2
import app.util.onClickDebounced

class EncryptAndDecryptAbilityActivity : BaseActivity<BaseViewModel, EncryptDecryptAbilityActivityBinding>() {

    /**
     * Indexed by the same position as fragments, so both lists must keep the same length and
     * order, or a tab shows the wrong title or the lookup runs out of range.
     */
    val tabTitles = listOf("SM2加解密", "SM3算法", "SM4加解密", "AES加解密", "RSA加解密")

    val fragments: List<BaseFragment<BaseViewModel, *>> = listOf(
        Sm2Fragment(),
        Sm3Fragment(),
        Sm4Fragment(),
        AesFragment(),
        RsaFragment()
    )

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
        binding.vpContainer.adapter = FragmentTabAdapter(this, fragments)
        // A limit equal to the page count keeps every other tab within range of the current one,
        // so switching tabs does not drop pages.
        binding.vpContainer.offscreenPageLimit = fragments.size
        TabLayoutMediator(binding.tlEncryptAndDecryptClassify, binding.vpContainer) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    override fun initData() {
    }
}
