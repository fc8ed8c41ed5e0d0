// Stand-in for guava's Ascii helper under this name; hands on to guava's Ascii.
package com.google.common.base;

import org.jspecify.annotations.Nullable;

public class w_2 {
    public static String G(@Nullable String string) {
        return Ascii.toUpperCase(string);
    }
}
