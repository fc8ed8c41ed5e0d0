/*
 * JvmField exposes Delegate's b as a plain Java field, with no getter.
 */
package session

/** Holds the session delegate, whose [Delegate.b] is the session record. */
class SessionHolder(val delegate: Delegate) {
    class Delegate(@JvmField val b: Any)
}
