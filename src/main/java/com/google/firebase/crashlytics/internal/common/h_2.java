/*
 * Static one-line wrappers over Android platform calls: reading SDK extension versions for R, S
 * and ad services, requesting that media URIs be trashed, clearing a view's insets animation
 * callback, and setting insets of one type on a WindowInsets.Builder.
 */
package com.google.firebase.crashlytics.internal.common;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;

public abstract class h_2 {

    public static int C() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
    }

    public static int x() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static int D() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static PendingIntent f(ContentResolver resolver, ArrayList uris) {
        // Passing true asks to trash rather than restore the URIs; the user approves the request
        // only once the returned PendingIntent is launched.
        return MediaStore.createTrashRequest(resolver, uris, true);
    }

    public static void n(View view) {
        view.setWindowInsetsAnimationCallback(null);
    }

    public static void p(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }
}
