// Stand-in for androidx.window's WindowLayoutInfo: the window's display features.
package androidx.window.layout;

import java.util.List;

public class i {
    public final List<?> displayFeatures;

    public i(List<?> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
