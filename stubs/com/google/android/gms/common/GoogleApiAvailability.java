// Stand-in for Play services' GoogleApiAvailability: this host has no Play services, so it answers SERVICE_MISSING (1).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    public int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }
}
