// Stand-in for androidx's Consumer.
package androidx.core.util;

public interface a_2 {
    void accept(Object value);
}
