// Stand-in for media3's timeline period.
package androidx.media3.common;

public class K {}
