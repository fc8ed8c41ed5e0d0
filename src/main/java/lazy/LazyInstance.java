package lazy;

/**
 * A fresh instance that ProviderFactory's variant 4 hands out.
 */
public final class LazyInstance {
}
