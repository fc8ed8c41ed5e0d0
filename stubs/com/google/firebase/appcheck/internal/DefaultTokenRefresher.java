// Stand-in for App Check's token refresher, a cloud service: counts the refreshes it is asked for.
package com.google.firebase.appcheck.internal;

public class DefaultTokenRefresher {
    public int refreshes;

    public static void b(DefaultTokenRefresher refresher) {
        refresher.refreshes++;
    }
}
