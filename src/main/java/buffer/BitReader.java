/*
 * A reusable cursor over a byte array. reset rewinds the cursor and grows the array when needed,
 * and each read takes one byte at a time, checked against limit.
 */
package buffer;

/**
 * Reads big-endian values from data, up to limit.
 */
public final class BitReader {
    public byte[] data;
    private int position;
    private int limit;

    public BitReader(int size) {
        this.data = new byte[size];
        this.limit = size;
    }

    /** Starts reading again from the first byte, with limit bytes to read. */
    public void reset(int limit) {
        // The array only ever grows; a smaller limit keeps the old, larger array and ignores the
        // bytes past limit.
        if (data.length < limit) data = new byte[limit];
        this.position = 0;
        this.limit = limit;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        if (position >= limit) throw new IndexOutOfBoundsException("Read past the limit " + limit);
        return data[position++] & 0xFF;
    }

    public long readUnsignedInt() {
        long value = 0;
        // The four bytes are read most significant first, so 01 02 03 04 gives 0x01020304. A long
        // holds all 32 bits, so FF FF FF FF gives 4294967295 rather than a negative number.
        for (int i = 0; i < 4; i++) value = (value << 8) | readUnsignedByte();
        return value;
    }
}
