/*
 * Runs a MockWebServer on the loopback address that answers the speech SDK's token, recognition,
 * intent-token, intent and synthesis requests, and points the SDK's shared token client at it.
 * dispatch picks a handler by path prefix. asr keeps a running byte total per session in
 * audioBytes, and tts keeps the last text and a poll count between calls. Tests read audioBytes
 * and intentText after a request, and wait for SDK callbacks with the static await, which steps
 * the Robolectric main looper. One server is built per test and closed afterwards.
 */
package com.garnonia.pavc.crm.sdk.speech.library;

import android.content.Context;
import android.util.Base64;

import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Token, recognition, intent and synthesis server on 127.0.0.1 for the speech SDK, which reaches
 * it through its PROXY settings. The recogniser answers each session with the number of audio
 * bytes it received; the synthesiser returns the text's bytes as PCM in two parts.
 */
public class LocalSpeechServer extends Dispatcher {
    final MockWebServer server = new MockWebServer();
    /**
     * Sum of decoded audio bytes per sessionId. It is written on the server's dispatch threads and
     * read by the test, so it is a concurrent map.
     */
    public final Map<String, Integer> audioBytes = new ConcurrentHashMap<>();
    /**
     * Decoded userData of the last accepted intent request; volatile because the test thread reads
     * it.
     */
    volatile String intentText;
    /**
     * Polls answered since the last text request; 0 means the next poll gets the first half of the
     * audio.
     */
    volatile int ttsPolls;

    public LocalSpeechServer(Context context) throws Exception {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString().replaceAll("/$", "");
        SpfUtil.init(context);
        PaicTokenHttp.getInstance().setTokenProxy(base + "/auth/token/apply").setGateWayProxy(base);
        PaicTokenHttp.getInstance().init(context, Status.PROXY);
    }

    /**
     * Uses the platform default charset. The test builds its expected bytes with this same method,
     * so both sides agree.
     */
    static byte[] ttsAudio(String text) {
        return text.getBytes();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // Any exception, such as a body that isn't JSON or a missing key, becomes a 500 whose body
        // is the exception text. Unmatched paths get 404.
        try {
            String path = request.getPath();
            // The body is read once here and handed on, because reading consumes it.
            String body = request.getBody().readUtf8();
            if (path.startsWith("/auth/token/apply")) {
                // Expiry in epoch seconds, one hour ahead of now.
                long exp = System.currentTimeMillis() / 1000 + 3600;
                return json(new JSONObject().put("data", new JSONObject().put("token", "tk")
                        .put("claims", new JSONObject().put("exp", exp))));
            }
            if (path.startsWith("/gateway/voice/v1/asr")) {
                return asr(new JSONObject(body));
            }
            if (path.startsWith("/oauth/oauth2/access_token")) {
                return json(new JSONObject().put("ret", "0").put("msg", "ok")
                        .put("data", new JSONObject().put("access_token", "nlu-token")));
            }
            if (path.startsWith("/open/appsvr/it/tongyi/intentionRecgForSDK")) {
                // Only the token handed out by the oauth route is accepted. Any other token gets
                // ret 13002, which the expired-token test relies on.
                if (!path.endsWith("access_token=nlu-token")) return json(new JSONObject().put("ret", "13002").put("msg", "token"));
                // Extracts the userData form field and URL-decodes it: a body
                // a=1&userData=x%20y&b=2 yields "x y". With no userData field, the whole body is
                // decoded instead.
                intentText = java.net.URLDecoder.decode(body.replaceAll(".*userData=([^&]*).*", "$1"), "UTF-8");
                return json(new JSONObject().put("intent", "query").put("text", intentText));
            }
            if (path.startsWith("/gateway/voice/v1/tts")) {
                return tts(new JSONObject(body));
            }
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }

    private MockResponse asr(JSONObject request) throws Exception {
        String session = request.getString("sessionId");
        JSONObject param = request.getJSONObject("asrParam");
        // voicePkgSeq is echoed back, or 0 when absent.
        JSONObject data = new JSONObject().put("resultTime", 1).put("voicePkgSeq", param.optInt("voicePkgSeq"));
        switch (param.getString("sessionEventCode")) {
            case "SESSION_IN":
                // Counts decoded bytes, not Base64 characters: 16000 bytes of audio sent in chunks
                // of any size add up to 16000.
                int bytes = Base64.decode(param.getString("audio"), Base64.NO_WRAP).length;
                audioBytes.merge(session, bytes, Integer::sum);
                break;
            case "SESSION_END":
                // The final result reports the session's total, or 0 for an unknown session. Other
                // event codes get only resultTime and the sequence number.
                String text = "heard " + audioBytes.getOrDefault(session, 0) + " bytes";
                data.put("asrResult", new JSONArray().put(new JSONObject().put("text", text)
                        .put("finalFlag", true).put("vadStartTime", "0").put("vadEndTime", "0")));
                break;
        }
        return json(new JSONObject().put("resultCode", "0").put("resultMsg", "ok").put("data", data));
    }

    /** The first call takes the text; each poll then returns one half of its audio. */
    private MockResponse tts(JSONObject request) throws Exception {
        JSONObject param = request.getJSONObject("ttsParam");
        // A request carrying text starts a new synthesis: it replaces the stored text and resets
        // the poll count.
        if (param.has("text")) {
            ttsAudioText = param.getString("text");
            ttsPolls = 0;
            return json(new JSONObject().put("resultCode", "0").put("resultMsg", "ok"));
        }
        byte[] audio = ttsAudio(ttsAudioText);
        // For the 18 bytes of "hello speech world", half is 9. The first poll returns bytes 0 to 8
        // with code 206, and the second returns bytes 9 to 17 with 200. Later polls repeat the
        // second half with 200. An odd length puts the extra byte in the second part: 5 bytes
        // split into 2 and 3.
        int half = audio.length / 2;
        boolean last = ttsPolls++ > 0;
        byte[] part = last ? java.util.Arrays.copyOfRange(audio, half, audio.length) : java.util.Arrays.copyOf(audio, half);
        return json(new JSONObject().put("resultCode", last ? "200" : "206").put("resultMsg", "ok")
                .put("data", Base64.encodeToString(part, Base64.NO_WRAP)));
    }

    private volatile String ttsAudioText = "";

    private static MockResponse json(JSONObject object) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(object.toString());
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds. The clock moves on with the
     * real time, so delayed messages of the SDK's own threads come due.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a success in the final round still
        // counts.
        return done.getAsBoolean();
    }

    public void close() throws Exception {
        server.shutdown();
    }
}
