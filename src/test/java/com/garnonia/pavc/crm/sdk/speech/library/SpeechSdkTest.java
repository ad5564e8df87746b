/*
 * Drives three parts of the speech SDK under Robolectric against a fresh LocalSpeechServer per
 * test: file recognition through AsrFileEngine, intent requests through PaUnderStander, and
 * synthesis through SyntheticVoice. SDK callbacks are collected in thread-safe lists and flags.
 * Each test waits on them with LocalSpeechServer.await, then compares them with what the server
 * recorded or computed. The file test expects the server's byte count back, the intent tests check
 * the decoded text and the token refresh, and the synthesis test checks that the two audio halves
 * arrive in order.
 */
package com.garnonia.pavc.crm.sdk.speech.library;

import android.content.Context;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine.AsrFileEngine;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.nlu.PaUnderStander;
import com.garnonia.pavc.crm.sdk.speech.library.tts.PaicSyntheticListener;
import com.garnonia.pavc.crm.sdk.speech.library.tts.SyntheticVoice;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpeechSdkTest {
    private Context context;
    private LocalSpeechServer server;
    /**
     * Copy-on-write lists, because the SDK may call back on its own threads while the test thread
     * reads them.
     */
    private final List<String> finals = new CopyOnWriteArrayList<>();
    private final List<String> errors = new CopyOnWriteArrayList<>();
    /**
     * Set by onEndOfSpeech; volatile so the await condition on the test thread sees the change.
     */
    private volatile boolean ended;

    private final IEngineCallback callback = new IEngineCallback() {
        @Override
        public void onBeginOfSpeech(String sessionId) {
        }

        @Override
        public void onEndOfSpeech(String sessionId, String msg, Throwable throwable) {
            ended = true;
        }

        @Override
        public void onResult(String sessionId, String result, boolean isFinal) {
            // Partial results are ignored; only final ones are compared.
            if (isFinal) finals.add(result);
        }

        @Override
        public void onError(String sessionId, int code, String msg) {
            // Errors are kept as text so a failed wait can show them in its assertion message.
            errors.add(code + " " + msg);
        }

        @Override
        public void onExtendResult(String sessionId, String extendResult, String resultTime) {
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test gets a new server on a new port, and the SDK's token client is pointed at it
        // again.
        server = new LocalSpeechServer(context);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void fileAsrStreamsTheFileAndReturnsTheRecognisedText() throws Exception {
        // 16000 zero bytes. The server sums the decoded lengths of the chunks it receives, so the
        // final text must read "heard 16000 bytes" however the engine splits the file.
        File pcm = new File(context.getFilesDir(), "voice.pcm");
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(new byte[16000]);
        }
        EngineParams params = new EngineParams();
        params.mAsrFilePath = pcm.getPath();
        AsrFileEngine engine = AsrFileEngine.getInstance(AudioType.FORMAT_16K_16bit, callback);
        try {
            engine.begin(params);
            // Waits for both the end of speech and a final result; the collected errors become the
            // failure message.
            assertTrue(errors.toString(), LocalSpeechServer.await(() -> ended && !finals.isEmpty()));
            // The final result is a JSON object whose text field holds the server's sentence.
            assertEquals("heard 16000 bytes", new org.json.JSONObject(finals.get(0)).getString("text"));
        } finally {
            // Released in finally, so the engine is let go even when an assertion fails.
            engine.release();
        }
    }

    @Test
    public void intentRequestSendsTheTextAndReturnsTheIntent() throws Exception {
        List<String> answers = new CopyOnWriteArrayList<>();
        // Waits for either callback, since both add to answers. The server stores the decoded
        // userData, so the last check shows the text survived URL encoding unchanged.
        PaUnderStander.getInstance().begin("查天气", "", understander(answers));
        assertTrue(LocalSpeechServer.await(() -> !answers.isEmpty()));
        assertEquals("query", new org.json.JSONObject(answers.get(0)).getString("intent"));
        assertEquals("查天气", server.intentText);
    }

    @Test
    public void anExpiredIntentTokenIsFetchedAgainAndTheRequestResent() throws Exception {
        // With a stored token other than nlu-token, the server answers the intent request with ret
        // 13002. To pass, the SDK must fetch nlu-token from the oauth route, save it under
        // sp_nlu_token and send the request again.
        SpfUtil.setString("sp_nlu_token", "expired");
        List<String> answers = new CopyOnWriteArrayList<>();
        PaUnderStander.getInstance().begin("开灯", "", understander(answers));
        assertTrue(LocalSpeechServer.await(() -> !answers.isEmpty()));
        assertTrue(answers.get(0), answers.get(0).contains("query"));
        assertEquals("nlu-token", SpfUtil.getString("sp_nlu_token", ""));
    }

    /**
     * Both outcomes land in the same list, so a failure also ends the wait and shows up as a
     * "fail" entry.
     */
    private static PaUnderStander.UnderStanderCallBack understander(List<String> answers) {
        return new PaUnderStander.UnderStanderCallBack() {
            @Override
            public void onSuccess(String data) {
                answers.add(data);
            }

            @Override
            public void onFail(String code, String msg) {
                answers.add("fail " + code + " " + msg);
            }
        };
    }

    @Test
    public void ttsDownloadsTheAudioOfATextAndHandsItOutToPlay() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        List<String> done = new CopyOnWriteArrayList<>();
        SyntheticVoice voice = new SyntheticVoice(new PaicSyntheticListener() {
            public void onSpeakBegin(String id) {
            }

            public void onSpeakPaused(String id, int state) {
            }

            public void onSpeakResumed(String id, int state) {
            }

            public void onSpeakProgress(String id, float percent) {
            }

            // Each PCM part is appended in arrival order; the server sends the first half before
            // the second.
            public synchronized void onBufferProgress(String id, byte[] pcm) {
                played.write(pcm, 0, pcm.length);
            }

            public void onBufferCompleted(String id, int state) {
                done.add(id);
            }

            public void onCachedSoundFilePath(String id, String path) {
            }

            public void onError(String id, String msg) {
                done.add("error " + msg);
            }
        }, 4, 10);
        try {
            // transform returns the id that onBufferCompleted must report.
            String id = voice.transform("hello speech world", new java.util.HashMap<>());
            assertTrue(LocalSpeechServer.await(() -> !done.isEmpty()));
            assertEquals(id, done.get(0));
            // The played bytes must equal the whole text's bytes, that is, the two halves joined
            // in order.
            assertArrayEquals(LocalSpeechServer.ttsAudio("hello speech world"), played.toByteArray());
        } finally {
            voice.release();
        }
    }
}
