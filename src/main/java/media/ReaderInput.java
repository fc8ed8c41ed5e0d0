package media;

import java.io.IOException;

/**
 * The bytes a MediaReader reads.
 */
public interface ReaderInput {
    /** Reads up to length bytes into target; -1 at the end of the input. */
    int read(byte[] target, int offset, int length) throws IOException;
}
