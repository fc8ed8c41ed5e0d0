// Stand-in for the Firebase Auth plug-in's map of its auth listeners.
package io.flutter.plugins.firebase.auth;

import java.util.HashMap;

public class e_2 {
    public static final HashMap<String, Object> p = new HashMap<>();
}
