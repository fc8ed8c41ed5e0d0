package media

/** Names one media period of the player's queue. */
data class TrackGroupInfo(val uid: Any)
