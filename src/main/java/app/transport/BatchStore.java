package app.transport;

/**
 * The store a StoredBatch was read from.
 */
public final class BatchStore {
}
