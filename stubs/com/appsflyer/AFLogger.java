// Stand-in for AppsFlyer's logger, an ad attribution service: keeps the callbacks handed to it.
package com.appsflyer;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public class AFLogger {
    public static final List<Function1<Object, ?>> callbacks = new ArrayList<>();

    public static void c(Function1<Object, ?> callback) {
        callbacks.add(callback);
    }
}
