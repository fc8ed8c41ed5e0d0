/*
 * init must be given the output before read is called, because read hands its samples to that
 * output. seek and release are the reader's other calls, for repositioning and for ending.
 */
package media;

import java.io.IOException;

/**
 * Reads one container format: sniff tells whether the input is in it, then read hands its samples
 * to the output given to init.
 */
public interface MediaReader {
    boolean sniff(ReaderInput source) throws IOException;

    void init(ReaderOutput output);

    int read(ReaderInput source, ReadPosition position) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
