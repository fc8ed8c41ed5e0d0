/*
 * Exposes one shared placeholder object as the default window constant.
 */
package app.dispatch;

public interface Defaults {

    public static final Placeholder DEFAULT_WINDOW = Placeholder.INSTANCE;
}
