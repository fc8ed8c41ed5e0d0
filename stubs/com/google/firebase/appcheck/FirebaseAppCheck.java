// Stand-in for Firebase App Check, a cloud service: one instance per app, keeping its token listeners.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAppCheck {
    private static final Map<String, FirebaseAppCheck> instances = new HashMap<>();
    public final List<AppCheckListener> listeners = new ArrayList<>();

    public static synchronized FirebaseAppCheck getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app.getName(), name -> new FirebaseAppCheck());
    }

    /**
     * This only stores the listener; App Check also hands it the current token when it holds a
     * valid one.
     */
    public void addAppCheckListener(AppCheckListener listener) {
        listeners.add(listener);
    }

    public void removeAppCheckListener(AppCheckListener listener) {
        listeners.remove(listener);
    }

    public interface AppCheckListener {
        void onAppCheckTokenChanged(String token);
    }
}
