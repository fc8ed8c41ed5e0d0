// Stand-in for guava's ImmutableList builder: builds the list of the items it holds.
package com.google.common.collect;

import java.util.List;

public class d1_2 {
    private final List<?> items;

    public d1_2(List<?> items) {
        this.items = items;
    }

    public ImmutableList<Object> b() {
        return ImmutableList.copyOf(items);
    }
}
