/*
 * Plays a bundled audio file through a MediaPlayer and a bundled video through Jzvd. The voice
 * button toggles pause and start. Each start launches a coroutine loop that copies the playback
 * position into the seek bar and time label about once a second, and the loop ends once playback
 * stops.
 */
package com.eldero.jmportal.android.demo.ui.function

import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import app.lifecycle.BaseViewModel
import app.util.onClickDebounced
import cn.jzvd.Jzvd
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.android.platform.network.utils.launchInLifecycleOwner
import com.eldero.jmportal.android.demo.R
import com.eldero.jmportal.android.demo.databinding.MediaPlayActivityBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import cn.jzvd.JZMediaSystem
import statusbar.StatusBarUtils2
import java.text.DecimalFormat
import java.text.Format

class MediaPlayActivity : BaseActivity<BaseViewModel, MediaPlayActivityBinding>() {

    /**
     * Holds the running progress loop, so a new start cancels the old loop instead of running two.
     */
    private var progressJob: CoroutineScope? = null
    private var player: MediaPlayer? = null

    override fun initData() {
    }

    override fun initView() {
        StatusBarUtils2.setStatusBar(this, Color.WHITE, true)

        binding.ivTopBack.onClickDebounced { finish() }

        initPlayer()

        binding.ivVoice.onClickDebounced {
            player?.let {
                if (it.isPlaying) {
                    it.pause()
                    binding.ivVoice.setImageResource(R.drawable.demo_ic_voice_play)
                } else {
                    startProgressObserver()
                    it.start()
                    binding.ivVoice.setImageResource(R.drawable.demo_ic_voice_pause)
                }
            }
        }

        binding.jzVideo.setUp("video_demo.mp4", "", 0, JZMediaSystem::class.java)
    }

    private fun initPlayer() {
        val afd = assets.openFd("audio_demo.m4a")
        val player = MediaPlayer()
        player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()
        // prepareAsync returns at once, so the seek bar maximum and the label are set only in the
        // prepared listener, once the duration in milliseconds is known.
        player.prepareAsync()
        player.setOnPreparedListener {
            binding.sbVoice.max = player.duration
            updateDuration(player.duration)
        }
        // On completion the bar resets to 0, but the label keeps the last time written.
        player.setOnCompletionListener {
            binding.sbVoice.progress = 0
        }
        this.player = player
    }

    private fun startProgressObserver() {
        val player = this.player ?: return
        progressJob?.cancel()
        // The loop breaks once isPlaying is false, after either a pause or completion, so every
        // start must launch it again.
        progressJob = launchInLifecycleOwner() {
            while (true) {
                if (player.isPlaying) { // 定时检查播放状态
                    Log.i("demo", "observeProgress: " + player.currentPosition)
                    binding.sbVoice.post {
                        binding.sbVoice.progress = player.currentPosition // 更新进度条
                    }
                    updateDuration(player.currentPosition)
                    delay(1000)
                } else { // 如果播放结束，停止检查
                    break;
                }
            }
        }
    }

    private fun updateDuration(duration: Int) {
        // Turns milliseconds into mm:ss. For example, 125400 ms becomes 125 s and shows as 02:05.
        // Minutes are not capped, so 3725 s shows as 62:05.
        val oldDuration = duration / 1000
        val df: Format = DecimalFormat("00")
        binding.tvDuration.text = df.format(oldDuration / 60) + ":" + df.format(oldDuration % 60)
    }


    override fun onReceive() {
    }

    override fun onBackPressed() {
        // Jzvd gets the back press first; the activity closes only if backPress returns false.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        // The loop is cancelled before the player is released, so it never reads a released
        // MediaPlayer.
        progressJob?.cancel()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onTransmit() {
    }

}
