// Stand-in for androidx.window's window info tracker interface.
package androidx.window.layout;

public interface f_2 {}
