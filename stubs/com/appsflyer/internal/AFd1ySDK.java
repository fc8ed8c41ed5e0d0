// Stand-in for an AppsFlyer internal, an ad attribution service: keeps the arguments of each call.
package com.appsflyer.internal;

import java.util.ArrayList;
import java.util.List;

public class AFd1ySDK {
    public final List<Object[]> calls = new ArrayList<>();

    public static void c(AFd1ySDK sdk, Throwable error, String message) {
        sdk.calls.add(new Object[] {error, message});
    }
}
