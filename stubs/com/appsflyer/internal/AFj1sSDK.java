// Stand-in for an AppsFlyer internal, an ad attribution service: keeps the arguments of each call.
package com.appsflyer.internal;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class AFj1sSDK {
    public final List<Object[]> calls = new ArrayList<>();

    public static void a(AFj1sSDK sdk, Context context, Runnable task, AFd1zSDK event) {
        sdk.calls.add(new Object[] {context, task, event});
    }

    public static void d(AFj1sSDK sdk, AFi1cSDK request, Runnable task) {
        sdk.calls.add(new Object[] {request, task});
    }
}
