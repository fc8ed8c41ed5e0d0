package model;

/**
 * A record that a call returns to Dart.
 */
public final class ResultRecord {
}
