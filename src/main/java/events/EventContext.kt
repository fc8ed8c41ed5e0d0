package events

/** Where a transport event goes: the backend that sends it. */
class EventContext(val backendName: String)
