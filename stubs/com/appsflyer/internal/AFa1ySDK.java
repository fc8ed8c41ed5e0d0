// Stand-in for an AppsFlyer internal, an ad attribution service: keeps the arguments of each call.
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public class AFa1ySDK {
    public final List<Object[]> calls = new ArrayList<>();

    public static void h(AFa1ySDK sdk, Context context, Intent intent) {
        sdk.calls.add(new Object[] {context, intent});
    }
}
