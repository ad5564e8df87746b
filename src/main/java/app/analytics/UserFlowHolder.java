/*
 * Supplies the shared kotlinx serializer for WebViewTrackData records.
 */
package app.analytics;

import kotlinx.serialization.KSerializer;

public final class UserFlowHolder {
    public final KSerializer<WebViewTrackData> getUserFlow() {
        return WebViewTrackDataSerializer.INSTANCE;
    }
}
