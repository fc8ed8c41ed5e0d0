/*
 * Holds a single mutable FirebaseAnalytics reference, which callers must check for null before
 * use.
 */
package app.dispatch;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The analytics plug-in's state. analytics stays null until the plug-in is given an instance.
 */
public final class AnalyticsPlugin {
    public FirebaseAnalytics analytics;
}
