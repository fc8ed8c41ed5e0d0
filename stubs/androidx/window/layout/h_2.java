// Stand-in for androidx.window's window info tracker.
package androidx.window.layout;

public class h_2 implements f_2 {}
