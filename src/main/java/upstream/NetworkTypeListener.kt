package upstream

/** Listens for network type changes on behalf of [meter]. */
class NetworkTypeListener(val meter: BandwidthMeter)
