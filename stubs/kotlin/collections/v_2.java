// Stand-in for a renamed Kotlin helper that the standard library lacks: a one-item list, as a pigeon reply wraps its value.
package kotlin.collections;

import java.util.Collections;
import java.util.List;

public class v_2 {
    public static List<Object> a(Object value) {
        return Collections.singletonList(value);
    }
}
