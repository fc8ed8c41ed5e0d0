// Stand-in for App Check's SafetyNet provider: completes the task once Play services answer as available.
package com.google.firebase.appcheck.safetynet.internal;

import android.content.Context;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SafetyNetAppCheckProvider {
    public static void c(GoogleApiAvailability availability, Context context, TaskCompletionSource<Object> source) {
        int code = availability.isGooglePlayServicesAvailable(context);
        if (code == 0) source.setResult(null);
        else source.setException(new IllegalStateException("Google Play services not available: " + code));
    }
}
