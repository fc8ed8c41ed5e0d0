package audio

/** How an audio track was set up. */
class TrackConfig(val encoding: Int, val sampleRate: Int, val channelConfig: Int, val bufferSize: Int)
