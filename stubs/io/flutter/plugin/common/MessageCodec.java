// Stand-in for the Flutter engine's MessageCodec: messages stay in process here, so nothing is encoded.
package io.flutter.plugin.common;

/**
 * Declares no encode or decode methods, unlike Flutter's MessageCodec.
 */
public interface MessageCodec<T> {}
