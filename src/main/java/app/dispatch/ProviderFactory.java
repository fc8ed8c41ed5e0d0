/*
 * Builds a new value each time invoke is called, chosen by the variant fixed at construction: most
 * variants yield a lazy wrapper object, one yields a random integer, and any other number yields a
 * map of character directionalities.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.text.CharDirectionality;

import lazy.LazyInstance;

public final class ProviderFactory implements Function0 {
    public final int variant;

    public ProviderFactory(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new LazyVariant(0);
            case 1:
                return new LazyVariant(1);
            case 2:
                return new LazyVariant(2);
            case 3:
                return new LazyVariant(3);
            case 4:
                return new LazyInstance();
            case 5:
                // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 to
                // 2147483647 and never passes Integer.MAX_VALUE.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
            case 6:
                return new LazyVariant(4);
            case 7:
                return new LazyVariant(5);
            // Variants 7 and 8 both build LazyVariant(5).
            case 8:
                return new LazyVariant(5);
            default:
                // Each CharDirectionality by its value, as the standard library's lazy map holds them.
                java.util.Map<Integer, CharDirectionality> directionalities = new java.util.LinkedHashMap<>();
                for (CharDirectionality d : CharDirectionality.values()) directionalities.put(d.getValue(), d);
                return directionalities;
        }
    }
}
