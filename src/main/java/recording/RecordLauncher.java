/*
 * startRecord accepts a status listener and a save file but does nothing, so callers get no
 * callbacks.
 */
package recording;

import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces.RecordStatusListener;

import java.io.File;

// 空实现
public final class RecordLauncher {

    public static void startRecord(RecordStatusListener statusListener, File savePath) {
    }
}
