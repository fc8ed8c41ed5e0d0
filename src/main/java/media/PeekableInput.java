/*
 * Keeps two cursors over one array. Reads advance readPosition and bring peekPosition along with
 * it, while peeks move only peekPosition ahead of the read cursor.
 */
package media;

import java.io.EOFException;

/**
 * An input over bytes whose next bytes can be peeked at before they are read.
 */
public final class PeekableInput implements ReaderInput {
    private final byte[] data;
    private int readPosition;
    private int peekPosition;

    public PeekableInput(byte[] data) {
        this.data = data;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        // -1 is returned only once every byte has been consumed. A shorter tail returns fewer
        // bytes than length: with 3 bytes left, asking for 10 returns 3.
        if (readPosition == data.length) return -1;
        int count = Math.min(length, data.length - readPosition);
        System.arraycopy(data, readPosition, target, offset, count);
        readPosition += count;
        // A read moves the peek cursor back to the read cursor, discarding any peek-ahead.
        peekPosition = readPosition;
        return count;
    }

    /**
     * Copies the next length bytes from the peek position into target and moves past them. At the
     * end of the input it returns false when allowEndOfInput is set; else it throws.
     */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
        if (!advancePeekPosition(length, allowEndOfInput)) return false;
        // advancePeekPosition has already moved the cursor, so the copy starts length bytes back.
        // For example, peeking at 4 with length 3 moves the cursor to 7 and copies bytes 4 to 6.
        System.arraycopy(data, peekPosition - length, target, offset, length);
        return true;
    }

    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws EOFException {
        // A request that would cross the end leaves the cursor unchanged. With 10 bytes and the
        // peek cursor at 8, asking for 3 fails.
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) return false;
            throw new EOFException();
        }
        peekPosition += length;
        return true;
    }
}
