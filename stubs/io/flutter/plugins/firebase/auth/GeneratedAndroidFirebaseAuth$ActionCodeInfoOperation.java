// Stand-in for the Firebase Auth plug-in's pigeon action code operation.
package io.flutter.plugins.firebase.auth;

public enum GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation {
    UNKNOWN,
    PASSWORD_RESET,
    VERIFY_EMAIL,
    RECOVER_EMAIL,
    EMAIL_SIGN_IN,
    VERIFY_AND_CHANGE_EMAIL,
    REVERT_SECOND_FACTOR_ADDITION
}
