/*
 * Wraps one TimeWindow reference, stored as given, possibly null.
 */
package app.transport;

public final class TimeWindowHolder {
    public final TimeWindow window;

    public TimeWindowHolder(TimeWindow timeWindow) {
        this.window = timeWindow;
    }
}
