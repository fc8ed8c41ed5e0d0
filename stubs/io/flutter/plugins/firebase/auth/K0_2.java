// Stand-in for the Firebase Auth plug-in's converters to pigeon messages.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;
import java.util.HashMap;
import java.util.Map;

public class K0_2 {
    public static B0_2 f(AuthResult result) {
        return new B0_2(result.getUser() == null ? null : result.getUser().uid);
    }

    public static Map<String, Object> h(GetTokenResult result) {
        Map<String, Object> message = new HashMap<>();
        message.put("token", result.getToken());
        return message;
    }
}
