// Stand-in for androidx's fragment transition effect: its operation, whether it pops, and its shared elements.
package androidx.fragment.app;

import java.util.ArrayList;

public class l_2 {
    public final A0_2 a;
    public final boolean o;
    public final ArrayList<String> n;

    public l_2(A0_2 operation, boolean isPop, ArrayList<String> sharedElements) {
        this.a = operation;
        this.o = isPop;
        this.n = sharedElements;
    }
}
