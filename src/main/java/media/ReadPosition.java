/*
 * A single mutable long that a reader and its caller share across a read call.
 */
package media;

/**
 * Where a reader asks to go on reading from.
 */
public final class ReadPosition {
    public long position;
}
