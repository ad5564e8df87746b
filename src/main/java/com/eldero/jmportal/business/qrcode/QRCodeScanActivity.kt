/*
 * Asks for camera and storage permission when created, then opens the scan kit's scanner and
 * routes the text it returns. JSON with a previewId opens a channel preview through the lazily
 * looked-up launcher service. One fixed link opens a demo screen. Any other text is returned to
 * the caller as the qrcodeData extra and also posted on the event bus. The page closes after any
 * result for request code 100, or with result 101 when permission is refused.
 */
package com.eldero.jmportal.business.qrcode

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route

import bridge.StringPayload

import com.eldero.android.app.router.impl.service.service
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan

import eventbus.EventPoster

import permission.PermissionHelper

import app.bridge.ChannelLauncher

import org.json.JSONObject

// The scan page that the scan buttons open by route.
@Route(path = "/scancode/scan")
class QRCodeScanActivity : AppCompatActivity() {

    // 懒加载频道预览服务，可能为空
    val scanService by lazy { service(ChannelLauncher::class) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 动态请求相机和相册权限后启动扫码
        requestPermissionsAndScan()
    }

    fun requestPermissionsAndScan() {
        PermissionHelper.with(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .descriptions(
                "用于扫一扫",
                "用于选取本地二维码图片"
            )
            .request { granted ->
                if (granted) {
                    // 100 is the request code onActivityResult checks, so changing one without the
                    // other leaves scan results unhandled.
                    ScanUtil.startScan(this@QRCodeScanActivity, 100, null)
                } else {
                    // 未授权时返回 101 并关闭页面
                    setResult(101)
                    finish()
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 100) {
            // A null intent or a missing extra leaves hmsScan null, so nothing is routed but the
            // page still finishes.
            val hmsScan: HmsScan? = intent?.getParcelableExtra("SCAN_RESULT")
            hmsScan?.showResult?.let { qrcodeData ->
                if (hasPreviewId(qrcodeData)) {
                    // This second parse cannot hit a parse error, because hasPreviewId already
                    // parsed the same string and found the key.
                    val previewId = JSONObject(qrcodeData).getString("previewId")
                    scanService?.startChannelPreview(this@QRCodeScanActivity, previewId)
                } else {
                    if ("appdemo://app" == qrcodeData) {
                        startActivity(
                            Intent().setClassName(
                                this@QRCodeScanActivity,
                                "com.eldero.jmportal.android.demo.ui.JMportalAbilityActivity"
                            )
                        )
                    } else {
                        // 其他二维码
                        setResult(resultCode, Intent().putExtra("qrcodeData", qrcodeData))
                        EventPoster.postEvent(StringPayload(qrcodeData))
                    }
                }
            }
            finish()
        }
    }

    fun hasPreviewId(qrcodeData: String) = try {
        JSONObject(qrcodeData).has("previewId")
    } catch (_: Throwable) {
        false
    }
}
