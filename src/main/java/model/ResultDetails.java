package model;

/**
 * Details that a call returns to Dart.
 */
public final class ResultDetails {
}
