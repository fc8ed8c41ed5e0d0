/*
 * Pairs a count of dropped events with the reason they were dropped; both are fixed at
 * construction.
 */
package app.transport;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;

public final class EventDropRecord {
    public final long count;
    public final LogEventDropped$Reason reason;

    static {
        LogEventDropped$Reason defaultReason = LogEventDropped$Reason.REASON_UNKNOWN;
    }

    public EventDropRecord(long count, LogEventDropped$Reason reason) {
        this.count = count;
        this.reason = reason;
    }
}
