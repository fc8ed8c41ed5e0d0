// Stand-in for shared string helpers, and the error a pigeon callback makes when its instance is gone.
package androidx.privacysandbox.ads.adservices.java.internal;

public class a_2 {
    public static IllegalStateException A(String code, String message, String details) {
        return new IllegalStateException(code + ": " + message + details);
    }

    public static String i(String a, String b) {
        return a + b;
    }

    public static String j(String a, String b, String c) {
        return a + b + c;
    }

    public static String p(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static StringBuilder s(String start) {
        return new StringBuilder(start);
    }
}
