/*
 * Nests the token cache as state.details.cache.entries, and refresh turns that cache into the
 * published map.
 */
package session

/** The current session's id and its token state. */
class SessionRecord {
    var currentId: String? = null
    val state = State()

    /**
     * Tokens cached under their event ids; pending is set once a token comes and stays set, as
     * [refresh] leaves it alone and only publishes a copy of the cache as [published].
     */
    class State {
        val details = Details()
        var pending = false
        var published: Map<String, String> = emptyMap()

        fun refresh() {
            // published is a copy, so later edits to the cache stay out of it until the next
            // refresh.
            published = HashMap(details.cache.entries)
        }
    }

    class Details {
        val cache = Cache()
    }

    class Cache {
        val entries = HashMap<String, String>()
    }
}
