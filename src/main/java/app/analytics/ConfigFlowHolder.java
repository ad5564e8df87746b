/*
 * Returns the singleton kotlinx serializer for AccessDepthTrackData values on every call.
 */
package app.analytics;

import kotlinx.serialization.KSerializer;

public final class ConfigFlowHolder {
    public final KSerializer<AccessDepthTrackData> getConfigFlow() {
        return AccessDepthTrackDataSerializer.INSTANCE;
    }
}
