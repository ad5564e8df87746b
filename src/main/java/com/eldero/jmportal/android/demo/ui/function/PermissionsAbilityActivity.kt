/*
 * Demo screen where each of four buttons asks for one runtime permission (fine location,
 * microphone, camera, external-storage read) through the same PermissionHelper chain and reports
 * the outcome in a short toast. Every handler uses the same granted and denied messages, so the
 * toast never names the permission; only the reason text differs per button. No state is kept
 * between taps: each tap starts a new request, and repeating it just asks the helper again.
 */
package com.eldero.jmportal.android.demo.ui.function

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.Toast
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.databinding.PermissionsAbilityActivityBinding
import app.lifecycle.BaseViewModel
import permission.PermissionHelper
import statusbar.StatusBarUtils2
import app.util.onClickDebounced

/**
 * 权限申请相关能力
 */
class PermissionsAbilityActivity :
    BaseActivity<BaseViewModel, PermissionsAbilityActivityBinding>() {

    /**
     * 初始化数据
     */
    override fun initData() {
    }

    /**
     * 初始化页面
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
    	//状态栏颜色
        StatusBarUtils2.setStatusBarColor(this, Color.WHITE,true)
        // 返回按钮
        binding.ivTopBack.onClickDebounced {
            // Closes only this screen and returns to whatever launched it.
            finish()
        }
        // 定位权限申请
        binding.tvLocationPermission.onClickDebounced {
            // isGranted is the helper's verdict for this single permission: true shows the allowed
            // toast, false the refused one.
            PermissionHelper.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .reason("用于获取定位权限")
                .request { isGranted ->
                if (isGranted) {
                    Toast.makeText(this, "您已允许本应用使用该权限", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "您已拒绝本应用使用该权限", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // 麦克风权限申请
        binding.tvRecordPermission.onClickDebounced {
            // Same chain for RECORD_AUDIO. The result handling is identical to the location
            // button.
            PermissionHelper.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .reason("用于获取麦克风权限")
                .request { isGranted ->
                if (isGranted) {
                    Toast.makeText(this, "您已允许本应用使用该权限", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "您已拒绝本应用使用该权限", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // 相机权限申请
        binding.tvCameraPermission.onClickDebounced {
            // Same chain for CAMERA. The toast reads the same as for every other button.
            PermissionHelper.with(this)
                .permission(Manifest.permission.CAMERA)
                .reason("用于获取相机权限")
                .request { isGranted ->
                if (isGranted) {
                    Toast.makeText(this, "您已允许本应用使用该权限", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "您已拒绝本应用使用该权限", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // 手机存储权限申请
        binding.tvReadExternalStoragePermission.onClickDebounced {
            // Requests READ_EXTERNAL_STORAGE, which the reason text presents to the user as access
            // to images and videos.
            PermissionHelper.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .reason("用于获取图片和视频权限")
                .request { isGranted ->
                if (isGranted) {
                    Toast.makeText(this, "您已允许本应用使用该权限", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "您已拒绝本应用使用该权限", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    /**
     * 接收值
     */
    override fun onReceive() {
    }
    
    /**
     * 传递值
     */
    override fun onTransmit() {
    }
}
