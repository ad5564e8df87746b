/*
 * Callbacks a speech synthesizer calls to report playback state changes, text and speaking
 * progress with begin and end positions, ready data, generic events and errors, passed as the
 * speech SDK's SpeechError.
 */
package pingan.speech.tts;

import android.os.Bundle;

import com.iflytek.aipsdk.util.SpeechError;

public interface PASynthesizerListener {
	public void onStart();
	public void onPause();
	public void onResume();
	public void onProgress(int progress, int begPos, int endPos, String texts);
	public void onError(SpeechError error);
	public void onDataReady(String info, int begPos);
	public void onSpeakProgress(int percent);
	public void onEvent(int eventType, int value1, int value2, Bundle obj);
	public void onPlayPosition(int position, int begPos, int endPos);
}
