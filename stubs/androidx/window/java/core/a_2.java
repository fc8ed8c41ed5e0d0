// Stand-in for androidx.window's adapter of callbacks to consumers.
package androidx.window.java.core;

public class a_2 {}
