// Stand-in for androidx's fragment animation info: the effect it belongs to.
package androidx.fragment.app;

public class d_2 {
    public final l_2 c;

    public d_2(l_2 effect) {
        this.c = effect;
    }
}
