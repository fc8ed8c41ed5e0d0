/*
 * Receives each sample as one byte array, together with its MIME type.
 */
package media;

/**
 * Where a MediaReader puts what it read.
 */
public interface ReaderOutput {
    void sample(String mimeType, byte[] data);
}
