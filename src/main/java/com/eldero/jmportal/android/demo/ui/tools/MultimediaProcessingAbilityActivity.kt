/*
 * Demonstrates two image operations on a sample PNG kept under filesDir/demo. initData copies the
 * sample from assets on a background thread, but only when it is not already there. The compress
 * button runs Compressor in a coroutine, and the convert button re-encodes the PNG as a JPEG. Both
 * paths end in showCompressedImage, which decodes the result into the preview and logs its size
 * through formatFileSize.
 */
package com.eldero.jmportal.android.demo.ui.tools

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.databinding.MultimediaPrcessingAbilityActivityBinding
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.launch
import app.lifecycle.BaseViewModel
import statusbar.StatusBarUtils2
import app.util.FileUtils2
import app.util.onClickDebounced

class MultimediaProcessingAbilityActivity : BaseActivity<BaseViewModel, MultimediaPrcessingAbilityActivityBinding>() {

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

        binding.tvCompressImage.onClickDebounced {
            // Compressor.compress is a suspend function, so it runs in lifecycleScope, which is
            // cancelled when the activity is destroyed.
            lifecycleScope.launch {
                val imageFile = FileUtils2.pathToFile(filesDir.absolutePath + "/demo/image_demo.png")
                val file = Compressor.compress(this@MultimediaProcessingAbilityActivity, imageFile) {
                    quality(10)
                    format(Bitmap.CompressFormat.PNG)
                    // size takes a byte count, here 5 × 1024 = 5120 bytes, as the target ceiling
                    // for the output.
                    size(5 * 1024L)
                }
                showCompressedImage(file)
            }
        }

        binding.tvConvertFormat.onClickDebounced {
            convertPngToJpg(filesDir.absolutePath + "/demo/image_demo.png", filesDir.absolutePath + "/demo/image_convert.jpg")
        }
    }

    override fun initData() {
        val path = filesDir.absolutePath + "/demo"
        // The copy happens only when the sample file is absent, so later launches reuse the file
        // already in place.
        if (FileUtils2.isPathExists(path + "/image_demo.png")) {
            return
        }
        // 将 assets 中的示例图片复制到应用目录
        Thread {
            val imageFile = FileUtils2.pathToFile(path + "/image_demo.png")
            FileUtils2.ensureFile(imageFile)
            val inputStream = assets.open("image_demo.png")
            FileUtils2.writeStreamToFile(imageFile, inputStream)
        }.start()
    }

    /**
     * 在屏幕上显示图片并打印其大小
     * @param imageFile 图片文件
     */
    fun showCompressedImage(imageFile: File?) {
        // A null file does nothing, which leaves the preview and the log unchanged.
        if (imageFile != null) {
            binding.ivProcessingResult.setImageBitmap(
                BitmapFactory.decodeFile(imageFile.absolutePath)
            )
            val sizeText = String.format("Size : %s", formatFileSize(imageFile.length()))
            Log.d("fhj", "Compressed image save in ${imageFile.path}，$sizeText")
        }
    }

    fun convertPngToJpg(pngPath: String, jpgPath: String) {
        try {
            // 加载 PNG 图片
            val bitmap = BitmapFactory.decodeFile(File(pngPath).absolutePath) ?: return

            // 创建一个输出文件流
            val jpgFile = File(jpgPath)
            // Opening the stream creates or truncates the JPEG file, and use closes it even if
            // compress throws.
            val outputStream = FileOutputStream(jpgFile)

            // 将 Bitmap 压缩为 JPEG 格式并写入文件
            outputStream.use {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    outputStream
                ) // 100 表示压缩质量（最高）
                outputStream.flush()
            }

            // 显示在屏幕
            showCompressedImage(jpgFile)

            // 打印 JPG 文件的大小
            val jpgSize = String.format("Size : %s", formatFileSize(jpgFile.length()))
            Log.d("fhj", "PNG 转换为 JPG 成功：$jpgPath，$jpgSize")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 格式化文件大小
     * @param size 文件大小（字节）
     * @return 格式化后的文件大小字符串
     */
    fun formatFileSize(size: Long): String {
        // Zero and negative sizes return "0" early, because their log10 is negative infinity or
        // undefined.
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // digitGroups is the power of 1024 that fits the size. For 1536 bytes, log10(1536) /
        // log10(1024) ≈ 1.06, which truncates to 1, so the unit is KB.
        val digitGroups =
            (log10(size.toDouble()) / log10(1024.0)).toInt()
        // The pattern keeps at most one decimal and groups thousands. 1536 / 1024 = 1.5 gives "1.5
        // KB", while 500 bytes stays at group 0 and gives "500 B".
        return DecimalFormat("#,##0.#").format(
            size / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }
}
