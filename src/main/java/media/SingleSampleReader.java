/*
 * Buffers the whole input in memory and hands it out as one sample, so a single read call drains
 * the source to its end.
 */
package media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Reads a file that is one sample of mimeType, such as a still image, and hands it whole to the
 * output. fileSignature and its length are -1 when the format has none to check.
 */
public final class SingleSampleReader {
    /**
     * Tells the caller that the input is finished and that no further reads are needed.
     */
    public static final int RESULT_END_OF_INPUT = -1;
    public final int fileSignature;
    public final int fileSignatureLength;
    public final String mimeType;
    private final ByteArrayOutputStream sample = new ByteArrayOutputStream();
    private ReaderOutput output;

    public SingleSampleReader(int fileSignature, int fileSignatureLength, String mimeType) {
        this.fileSignature = fileSignature;
        this.fileSignatureLength = fileSignatureLength;
        this.mimeType = mimeType;
    }

    public void init(ReaderOutput output) {
        this.output = output;
    }

    public int read(ReaderInput source, ReadPosition position) throws IOException {
        byte[] chunk = new byte[4096];
        // Copies in 4096-byte chunks until the source returns -1. A 10000-byte file takes chunks
        // of 4096, 4096 and 1808.
        for (int count; (count = source.read(chunk, 0, chunk.length)) != -1; ) sample.write(chunk, 0, count);
        // init must have been called first, or output is null here.
        output.sample(mimeType, sample.toByteArray());
        // The buffer is reset after the sample is sent, so a later read starts empty instead of
        // sending these bytes again.
        sample.reset();
        return RESULT_END_OF_INPUT;
    }

    /** Going back to the start drops what was read so far. */
    public void seek(long position, long timeUs) {
        // Any position other than 0 keeps the buffered bytes.
        if (position == 0) sample.reset();
    }
}
