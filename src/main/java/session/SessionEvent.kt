/*
 * An immutable pair, read through Java-style accessor methods.
 */
package session

/** A session event: its id and the token it carries, if any. */
class SessionEvent(private val id: String, private val token: String?) {
    fun id(): String = id

    fun token(): String? = token
}
