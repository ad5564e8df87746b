/*
 * Supplies the shared kotlinx serializer for NormalTrackData records.
 */
package app.analytics;

import kotlinx.serialization.KSerializer;

public final class EventFlowHolder {
    public final KSerializer<NormalTrackData> getEventFlow() {
        return NormalTrackDataSerializer.INSTANCE;
    }
}
