/*
 * Supplies the shared kotlinx serializer for CrashTrackData records.
 */
package app.analytics;

import kotlinx.serialization.KSerializer;

public final class StateFlowHolder {
    public final KSerializer<CrashTrackData> getStateFlow() {
        return CrashTrackDataSerializer.INSTANCE;
    }
}
