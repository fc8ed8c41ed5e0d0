/*
 * Bundles a batch's name and items with the store it belongs to and its time window holder. All
 * four references are kept exactly as passed, with no null checks.
 */
package app.transport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StoredBatch {
    public final List items;
    public final String name;
    public final BatchStore store;
    public final TimeWindowHolder window;
    public static final int EMPTY_COUNT = 0;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public StoredBatch(BatchStore store, List items, TimeWindowHolder window, String name) {
        this.store = store;
        this.items = items;
        this.window = window;
        this.name = name;
    }
}
