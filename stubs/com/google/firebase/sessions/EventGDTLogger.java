// Stand-in for Firebase Sessions' event logger: encodes a session event as JSON bytes for the transport.
package com.google.firebase.sessions;

import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class EventGDTLogger {
    public static byte[] a(EventGDTLogger logger, SessionEvent event) {
        String json = "{\"event_type\":" + JSONObject.quote(event.eventType) + ",\"session_id\":" + JSONObject.quote(event.sessionId) + "}";
        return json.getBytes(StandardCharsets.UTF_8);
    }
}
