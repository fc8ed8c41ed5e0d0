/*
 * Wraps one immutable int so that a built value keeps which variant produced it.
 */
package app.dispatch;

/**
 * A value that ProviderFactory builds for one of its variants; it keeps the variant it was made for.
 */
public final class LazyVariant {
    public final int variant;

    public LazyVariant(int i) {
        this.variant = i;
    }
}
