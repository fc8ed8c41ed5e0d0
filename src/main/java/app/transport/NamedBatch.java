/*
 * Holds a batch name with its list of items; the list reference is stored as given, not copied.
 */
package app.transport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedBatch {
    public final List items;
    public final String name;
    public static final int EMPTY_COUNT = 0;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public NamedBatch(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
