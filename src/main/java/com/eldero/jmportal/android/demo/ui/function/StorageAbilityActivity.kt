/*
 * Lets the user save, read and delete a string under a typed key through DemoPrefs. initView wires
 * a back button and three debounced handlers that share the key and value fields. Save uses both
 * fields, while read and delete use only the key, and a successful read writes the found value
 * back into the value field. Empty input is turned away before any storage call.
 */
package com.eldero.jmportal.android.demo.ui.function

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.Toast
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.databinding.StorageAbilityActivityBinding
import app.lifecycle.BaseViewModel
import statusbar.StatusBarUtils2
import storage.kv.DemoPrefs
import app.util.onClickDebounced

class StorageAbilityActivity : BaseActivity<BaseViewModel, StorageAbilityActivityBinding>() {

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

        binding.tvSave.onClickDebounced {
            val key = binding.etKey.text.toString()
            val value = binding.etValue.text.toString()
            // The key is checked before the value, so with both fields blank only the key prompt
            // appears and nothing is written.
            if (key.isEmpty()) {
                Toast.makeText(this, "请输入key", Toast.LENGTH_SHORT).show()
                return@onClickDebounced
            }
            if (value.isEmpty()) {
                Toast.makeText(this, "请输入value", Toast.LENGTH_SHORT).show()
                return@onClickDebounced
            }
            DemoPrefs.putString(key, value)
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        }

        binding.tvRead.onClickDebounced {
            val key = binding.etKey.text.toString()
            if (key.isEmpty()) {
                Toast.makeText(this, "请输入key", Toast.LENGTH_SHORT).show()
                return@onClickDebounced
            }
            val value = DemoPrefs.getString(key)
            // An empty result is taken to mean nothing is stored for this key; save already
            // refuses empty values, so a stored value is never empty.
            if (value.isEmpty()) {
                Toast.makeText(this, "对应该key未存储数据", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "读取成功", Toast.LENGTH_SHORT).show()
                binding.etValue.setText(value)
            }
        }

        binding.tvDelete.onClickDebounced {
            val key = binding.etKey.text.toString()
            // Unlike save and read, a blank key returns here without any toast.
            if (key.isEmpty()) return@onClickDebounced
            DemoPrefs.remove(key)
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun initData() {
    }
}
