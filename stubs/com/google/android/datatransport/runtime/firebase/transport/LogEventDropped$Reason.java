// Stand-in for the data transport's reason a log event was dropped.
package com.google.android.datatransport.runtime.firebase.transport;

public enum LogEventDropped$Reason {
    /**
     * Only REASON_UNKNOWN exists here; the data transport enum has further reasons.
     */
    REASON_UNKNOWN
}
