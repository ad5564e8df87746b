/*
 * Plays short action prompt sounds through a single shared MediaPlayer field. getInstance returns
 * the instance held by the nested holder class. play releases any earlier player before it
 * requests audio focus and starts a new one, so only one prompt plays at a time; stop releases the
 * current player. playEvent maps an action code to a raw sound resource.
 */
package app.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.qualenex.directbank.R;

/**
 * 动作提示音播放类
 */
public final class SoundPlayer {

    public static SoundPlayer getInstance(){
        return SoundPlayerHolder.getInstance();
    }
    public static class SoundPlayerHolder{
        /**
         * The instance is created when the holder class is first initialized. The public
         * constructor still allows other instances, and each of those has its own player.
         */
        public final static SoundPlayer instance = new SoundPlayer();
        public static SoundPlayer getInstance(){
            return instance;
        }
    }


    public SoundPlayer(){

    }

    public MediaPlayer player = null;
    /**
     * 播放音效
     */
    public void play(Context context,int soundId){
        // The earlier player is stopped and released before the field is replaced, so its native
        // resources are freed.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The focus listener does nothing, so focus changes do not pause or stop playback.
        audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // MediaPlayer.create prepares the player itself, so start can follow at once.
        player = MediaPlayer.create(context, soundId);
        player.setLooping(false);
        player.start();
    }

    /**
     * 停止播放
     */
    public void stop(){
        if (player == null) {
            return;
        }
        // The prepared listener is cleared before reset and release, so no callback reaches a
        // player that is being torn down.
        player.setOnPreparedListener(null);
        player.stop();
        player.reset();
        player.release();
        player = null;
    }

    /**
     * 播放动作语音
     */
    public void playEvent(Context context,int actionType){
        // Codes 1, 2, 3, 4, 9, 10 and 12 each select one sound. Any other value plays nothing and
        // leaves the current sound running.
        switch (actionType) {
            //请近一点
        case 9:
            play(context, R.raw.tc_closer);
            break;
            //眨眼
        case 1:
            play(context, R.raw.tc_blink);
            break;
            //张嘴
        case 2:
            play(context, R.raw.tc_mouth);
            break;
            //转头
        case 3:
            play(context, R.raw.tc_turn);
            break;
            //点头
        case 4:
            play(context, R.raw.tc_nod);
        	break;
        	//请正脸
        case 12:
            play(context, R.raw.tc_front);
            break;
            //请远一点
        case 10:
            play(context, R.raw.tc_futher);
        	break;
        }

    }

}
