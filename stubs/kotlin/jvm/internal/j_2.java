// Stand-in for a renamed Kotlin helper that the standard library lacks: a null check.
package kotlin.jvm.internal;

public class j_2 {
    public static void a(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
