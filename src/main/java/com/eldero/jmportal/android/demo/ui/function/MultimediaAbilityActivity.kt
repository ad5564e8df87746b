/*
 * Demo screen for media features: taking photos and videos with the camera, picking them from the
 * gallery, loading an image from a typed URL and saving it, and playing back a voice recording
 * with a seek bar. Each button first asks for a permission through PermissionHelper and only opens
 * PictureSelector or starts the save once it is granted. A finished recording goes to
 * preparePlayer, and the play toggle starts startProgressObserver, which polls the player about
 * once a second. preparePlayer, startProgressObserver and onDestroy share player and progressJob,
 * cancelling or releasing the old value before replacing it or closing the screen.
 */
package com.eldero.jmportal.android.demo.ui.function

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import coil.load
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.android.platform.network.utils.launchInLifecycleOwner
import com.eldero.jmportal.android.demo.R
import com.eldero.jmportal.android.demo.databinding.MultimediaAbilityActivityBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.picture.PictureImageEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionHelper
import statusbar.StatusBarUtils2
import app.util.makeGone
import app.util.makeVisible
import app.util.onClickDebounced
import app.media.BitmapSaver
import java.io.File
import java.text.DecimalFormat

class MultimediaAbilityActivity : BaseActivity<BitmapSaver, MultimediaAbilityActivityBinding>() {
    /**
     * The one MediaPlayer for the latest recording. It stays null until the first recording
     * arrives, and each new recording replaces it.
     */
    var player: MediaPlayer? = null
    /**
     * Handle from launchInLifecycleOwner for the progress loop. It is cancelled before a new loop
     * starts, so at most one loop updates the seek bar.
     */
    var progressJob: CoroutineScope? = null

    override fun initView() {
        StatusBarUtils2.setStatusBar(this, Color.WHITE, true)
        binding.ivTopBack.onClickDebounced {
            finish()
        }

        initTakeClicks()
        initChooseClicks()
        initRecorder()
        initLoadSaveClicks()

        binding.tvGotoMediaPlay.onClickDebounced {
            startActivity(Intent(this, MediaPlayActivity::class.java))
        }
    }

    override fun initData() {
    }

    override fun onReceive() {
    }

    override fun onTransmit() {
    }

    fun initChooseClicks() {
        // Both picker buttons ask for the same storage permission and differ only in the mime
        // filter: images only, or images and videos.
        binding.tvChooseImage.onClickDebounced {
            PermissionHelper.request(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale("用于选择照片")
                .callback { ok ->
                    if (ok) chooseMedia(SelectMimeType.ofImage()) else Toast.makeText(this@MultimediaAbilityActivity, "未开启读取存储权限", Toast.LENGTH_SHORT).show()
                }
        }

        binding.tvChooseImageAndVideo.onClickDebounced {
            PermissionHelper.request(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale("用于选择照片")
                .callback { ok ->
                    if (ok) chooseMedia(SelectMimeType.ofAll()) else Toast.makeText(this@MultimediaAbilityActivity, "未开启读取存储权限", Toast.LENGTH_SHORT).show()
                }
        }
    }

    fun initLoadSaveClicks() {
        binding.tvLoadImage.onClickDebounced {
            // The image view and save button are shown before the load finishes, so Save can be
            // tapped even if the URL never loads.
            binding.ivImage.makeVisible()
            binding.tvSave.makeVisible()

            binding.ivImage.load(binding.etImageUrl.text.toString())
        }
        binding.tvSave.onClickDebounced {
            PermissionHelper.request(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale("用于下载广告图")
                .callback { isAllGranted ->
                    if (isAllGranted) {
                        lifecycleScope.launch {
                            // Reads the URL field again at tap time, so it saves whatever the
                            // field holds now, not what was last loaded. lifecycleScope cancels
                            // the save if the activity is destroyed.
                            viewStates.saveImage(binding.etImageUrl.text.toString())
                        }
                    }
                }
        }
    }

    /**
     * Cancels the old progress loop and releases the old player before building a new one, so a
     * second recording does not leak the first player.
     */
    fun preparePlayer(url: String) {
        progressJob?.cancel()
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(url)
            // prepareAsync returns at once, so duration is only read inside the prepared listener.
            prepareAsync() // 异步准备
        }
        player?.apply {
            setOnPreparedListener {
                // The seek bar max is the duration in milliseconds, so currentPosition can be used
                // as progress directly.
                binding.sbVoice.max = duration
                updateDuration(duration)
            }
            setOnCompletionListener {
                // On completion only the seek bar returns to zero; the play icon and duration text
                // are left as they were.
                binding.sbVoice.progress = 0
            }
        }
    }

    fun startProgressObserver() {
        // Takes a local reference so the loop keeps polling the same player even if the field is
        // replaced later; without a recording there is nothing to observe.
        val mediaPlayer = player ?: return

        progressJob?.cancel()
        // 播放期间每秒刷新一次进度
        progressJob = launchInLifecycleOwner {
            // The loop ends as soon as isPlaying is false (paused or finished), so each press of
            // play must start a new loop.
            while (mediaPlayer.isPlaying) {
                Log.i("MultimediaAbility", "observeProgress: ${mediaPlayer.currentPosition}")
                // Posting to the view queue runs the progress update on the UI thread.
                binding.sbVoice.post {
                    binding.sbVoice.progress = mediaPlayer.currentPosition
                }
                updateDuration(mediaPlayer.currentPosition)

                delay(1000)
            }
        }
    }

    fun updateDuration(position: Int) {
        // Integer division drops the milliseconds, for example 125400 ms gives 125 s, shown as
        // "02:05". Minutes are not capped: 3700 s shows as "61:40".
        val seconds = position / 1000
        binding.tvDuration.text = "${
            DecimalFormat("00").format(seconds / 60)
        }:${
            DecimalFormat("00").format(seconds % 60)
        }"
    }

    fun initRecorder() {
        // Each recording result builds a new player and sets the play click handler again. The
        // handler reads the player field when tapped, so it always controls the newest recording.
        binding.btnRecorder.setOnResultListener { file ->
            Log.i("MultimediaAbility", "Recorder Result: ${file.absolutePath}")

            preparePlayer(file.absolutePath)

            binding.llVoice.makeVisible()
            binding.ivVoice.onClickDebounced {
                // Ignores taps when no player exists.
                val mediaPlayer = player ?: return@onClickDebounced
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    binding.ivVoice.setImageResource(R.drawable.demo_ic_voice_play)
                } else {
                    startProgressObserver()
                    mediaPlayer.start()
                    binding.ivVoice.setImageResource(R.drawable.demo_ic_voice_pause)
                }
            }
        }
    }

    /**
     * Stops the polling loop and frees the player and the recorder widget when the screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressJob?.cancel()
        player?.release()
        binding.btnRecorder.release()
    }

    fun initTakeClicks() {
        // All three capture buttons ask only for the camera permission, and each one opens the
        // camera with its own mime filter.
        binding.tvTakePhoto.onClickDebounced {
            PermissionHelper.request(this)
                .permission(Manifest.permission.CAMERA)
                .rationale("用于拍照")
                .callback { ok ->
                    if (ok) takeMedia(SelectMimeType.ofImage())
                    else Toast.makeText(this@MultimediaAbilityActivity, "未开启相机及存储权限", Toast.LENGTH_SHORT).show()
                }
        }
        binding.tvTakeVideo.onClickDebounced {
            PermissionHelper.request(this)
                .permission(Manifest.permission.CAMERA)
                .rationale("用于拍照")
                .callback { ok ->
                    if (ok) takeMedia(SelectMimeType.ofVideo())
                    else Toast.makeText(this@MultimediaAbilityActivity, "未开启相机及存储权限", Toast.LENGTH_SHORT).show()
                }
        }
        binding.tvTakePhotoAndVideo.onClickDebounced {
            PermissionHelper.request(this)
                .permission(Manifest.permission.CAMERA)
                .rationale("用于拍照")
                .callback { ok ->
                    if (ok) takeMedia(SelectMimeType.ofAll())
                    else Toast.makeText(this@MultimediaAbilityActivity, "未开启相机及存储权限", Toast.LENGTH_SHORT).show()
                }
        }
    }

    fun chooseMedia(mediaType: Int) {
        // Opens the gallery with the in-gallery camera entry hidden. A cancel does nothing and
        // leaves the earlier result on screen.
        PictureSelector.create(this)
            .openGallery(mediaType)
            .setImageEngine(PictureImageEngine())
            .isDisplayCamera(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Every item writes to the same views, so after a multi-pick only the last
                    // image or video stays shown. Null entries are skipped.
                    for (media in result) {
                        if (media == null) continue
                        binding.tvChooseResultTitle.makeVisible()
                        binding.flChooseResultContainer.makeVisible()

                        Log.i(
                            "MultimediaAbility",
                            "onResult: realPath=${media.realPath} \nmimeType=${media.mimeType}"
                        )

                        // The mime type is matched by substring, and "image" is tested first. An
                        // item matching neither still shows the result container but changes no
                        // view.
                        when {
                            media.mimeType.contains("image") -> {
                                binding.playerChooseVideo.makeGone()
                                binding.ivChoosePhoto.makeVisible()
                                binding.ivChoosePhoto.load(File(media.realPath))
                            }

                            media.mimeType.contains("video") -> {
                                binding.playerChooseVideo.makeVisible()
                                binding.ivChoosePhoto.makeGone()
                                binding.playerChooseVideo.setVideoPath(media.realPath)
                                binding.playerChooseVideo.start()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Works the same way as chooseMedia but opens the camera, sets no image engine and writes to
     * its own result views.
     */
    fun takeMedia(mediaType: Int) {
        PictureSelector.create(this)
            .openCamera(mediaType)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<LocalMedia>) {
                    for (media in result) {
                        if (media == null) continue
                        binding.tvTakeResultTitle.makeVisible()
                        binding.flTakeResultContainer.makeVisible()

                        Log.i(
                            "MultimediaAbility",
                            "onResult: realPath=${media.realPath} \nmimeType=${media.mimeType}"
                        )

                        when {
                            // A photo hides the video player, and a video hides the photo view, so
                            // only the latest capture shows.
                            media.mimeType.contains("image") -> {
                                binding.playerTakeVideo.makeGone()
                                binding.ivTakePhoto.makeVisible()
                                binding.ivTakePhoto.load(File(media.realPath))
                            }

                            media.mimeType.contains("video") -> {
                                binding.playerTakeVideo.makeVisible()
                                binding.ivTakePhoto.makeGone()
                                binding.playerTakeVideo.setVideoPath(media.realPath)
                                binding.playerTakeVideo.start()
                            }
                        }
                    }
                }
            })
    }
}
