/*
 * Supplies the shared kotlinx serializer for ReportResponse2 values.
 */
package app.analytics;

import kotlinx.serialization.KSerializer;

public final class SessionFlowHolder {
    public final KSerializer<ReportResponse2> getSessionFlow() {
        return ReportResponseSerializer.INSTANCE;
    }
}
