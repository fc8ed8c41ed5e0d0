/*
 * Holds a start and end value; the constructor enforces no ordering.
 */
package app.transport;

public final class TimeWindow {
    public final long end;
    public final long start;

    public TimeWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
