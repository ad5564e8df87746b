/*
 * The three playback states: active, idle and paused.
 */
package app.state2

/**
 * @Description:播放状态
 */
enum class PlaybackState {

    STATE_ACTIVE,

    STATE_IDLE,

    STATE_PAUSE;

}
