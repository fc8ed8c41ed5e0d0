// Stand-in for androidx's holder of the platform fragment transition helper.
package androidx.fragment.app;

public class o0_2 {
    public static final v0_2 a = new v0_2();
}
