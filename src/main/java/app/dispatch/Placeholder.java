/*
 * The private constructor makes INSTANCE the only Placeholder there is.
 */
package app.dispatch;

/**
 * The single default window marker.
 */
public final class Placeholder {
    public static final Placeholder INSTANCE = new Placeholder();

    private Placeholder() {
    }
}
