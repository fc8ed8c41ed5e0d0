package events

/** One event for a transport: its payload and the metadata added on the way. */
data class EventRecord(val payload: ByteArray, val metadata: Map<String, String> = emptyMap())
