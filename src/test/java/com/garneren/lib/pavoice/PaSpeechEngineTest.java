/*
 * Runs PaSpeechEngine end to end against a LocalSpeechServer with a fake microphone, checking that
 * recorded audio is streamed to the recogniser and that its final text comes back to the listener.
 * setUp grants RECORD_AUDIO, creates the server and installs an AudioRecord source producing a
 * paced square tone; tearDown removes the source and closes the server. The test starts the
 * engine, waits until at least 6400 audio bytes reach the server, and stops. It then compares the
 * single final result with the byte count the server saw.
 */
package com.garneren.lib.pavoice;

import android.Manifest;
import android.app.Application;

import com.garneren.lib.voice.BaseSpeechListener;
import com.garnonia.pavc.crm.sdk.speech.library.LocalSpeechServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaSpeechEngineTest {
    private LocalSpeechServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        server = new LocalSpeechServer(app);
        // The microphone: a loud tone, delivered at the pace of real recording.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeps one millisecond per 32 bytes requested, so a 3200-byte read takes 100
                    // ms and data arrives at a steady pace instead of all at once.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // An interrupted read reports zero bytes instead of throwing.
                    return 0;
                }
                // Fills 16-bit pairs starting at offset, and the condition leaves a trailing odd
                // byte untouched. The sign flips every 32 bytes of absolute index: i from 0 to 30
                // gives 0x40 and 32 to 62 gives -0x40. With a zero first byte, read as
                // little-endian samples these swing between 16384 and -16384.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = 0;
                    data[i + 1] = (byte) ((i / 32) % 2 == 0 ? 0x40 : -0x40);
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        server.close();
    }

    @Test
    public void recordingStreamsToTheRecogniserAndReturnsItsText() throws Exception {
        // Copy-on-write lists let listener callbacks add entries while the test thread iterates
        // them without extra locking.
        List<String> results = new CopyOnWriteArrayList<>();
        List<Float> volumes = new CopyOnWriteArrayList<>();
        PaSpeechEngine engine = new PaSpeechEngine();
        engine.init(RuntimeEnvironment.getApplication(), null, false);
        engine.setSpeechListener(new BaseSpeechListener() {
            @Override
            public void speechResult(String text, boolean isFinalResult) {
                if (isFinalResult) results.add(text);
            }

            @Override
            public void speechError(String errorCode, String errorMsg) {
                // Errors land in the same list, so an error shows up in the equality failure
                // rather than only as a wait that never ends.
                results.add("error " + errorCode + " " + errorMsg);
            }

            @Override
            public void speechVolumeChanged(float volume) {
                volumes.add(volume);
            }
        });
        try {
            engine.start();
            // Waits until any recorded entry has received at least 6400 bytes, which is 200 ms at
            // the source's pace, before stopping.
            assertTrue(LocalSpeechServer.await(() -> server.audioBytes.values().stream().anyMatch(n -> n >= 6400)));
            engine.stop();
            assertTrue(LocalSpeechServer.await(() -> !results.isEmpty()));
            // Exactly one entry is expected, so the first count is the one the recogniser's text
            // must report.
            int heard = server.audioBytes.values().iterator().next();
            assertEquals(Arrays.asList("heard " + heard + " bytes"), results);
            // The volumes list is passed as the failure message, to show what was reported.
            assertTrue(volumes.toString(), volumes.stream().anyMatch(v -> v > 0));
        } finally {
            engine.destroy();
        }
    }
}
