// Stand-in for androidx's fragment operation: its fragment, and the effects that told it they completed.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class A0_2 {
    public final Fragment c;
    public final List<Object> completedEffects = new ArrayList<>();

    public A0_2(Fragment fragment) {
        this.c = fragment;
    }

    public void c(Object effect) {
        completedEffects.add(effect);
    }
}
