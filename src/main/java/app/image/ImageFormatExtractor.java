/*
 * Recognises one still-image container format and hands all parsing to a single-sample reader
 * configured with that format's MIME type. The variant picks the MIME type in the constructor and
 * the signature test in sniff, while init, read and seek forward to the same delegate whatever the
 * variant. sniff inspects the first bytes of the input through a shared four-byte buffer and
 * answers whether they match.
 */
package app.image;

import buffer.BitReader;

import media.MediaReader;
import media.PeekableInput;
import media.ReadPosition;
import media.ReaderInput;
import media.ReaderOutput;
import media.SingleSampleReader;

import java.io.IOException;

public final class ImageFormatExtractor implements MediaReader {
    /**
     * Reader that does all real parsing; its first two arguments are -1 in every variant.
     */
    public final SingleSampleReader delegate;
    public final int variant;
    /**
     * Four-byte scratch buffer reused by every sniff call, reset before each peek so each word is
     * read from its start.
     */
    public final BitReader buffer;

    public ImageFormatExtractor(int variant) {
        this.variant = variant;
        // Variant 1 selects image/heif and 2 image/webp; 0 and any other value select image/avif.
        switch (variant) {
            case 1:
                this.buffer = new BitReader(4);
                this.delegate = new SingleSampleReader(-1, -1, "image/heif");
                return;
            case 2:
                this.buffer = new BitReader(4);
                this.delegate = new SingleSampleReader(-1, -1, "image/webp");
                return;
            default:
                this.buffer = new BitReader(4);
                this.delegate = new SingleSampleReader(-1, -1, "image/avif");
                return;
        }
    }

    // Unused per-variant hooks; they do nothing.
    private final void releaseAvif() {}

    private final void releaseHeif() {}

    private final void releaseWebp() {}

    /**
     * No variant has release work, so the delegate is not released here.
     */
    @Override // media.MediaReader
    public final void release() {
        switch (this.variant) {
        }
    }

    /**
     * Every case makes the same call, initialising only the delegate.
     */
    @Override // media.MediaReader
    public final void init(ReaderOutput output) {
        switch (this.variant) {
            case 0:
                this.delegate.init(output);
                return;
            case 1:
                this.delegate.init(output);
                return;
            default:
                this.delegate.init(output);
                return;
        }
    }

    /**
     * Each case returns the delegate's read result unchanged, so the return codes are those of the
     * delegate.
     */
    @Override // media.MediaReader
    public final int read(ReaderInput source, ReadPosition position) throws IOException {
        switch (this.variant) {
            case 0:
                return this.delegate.read(source, position);
            case 1:
                return this.delegate.read(source, position);
            default:
                return this.delegate.read(source, position);
        }
    }

    /**
     * Seeking goes straight to the delegate; this class keeps no position of its own.
     */
    @Override // media.MediaReader
    public final void seek(long position, long timeUs) {
        switch (this.variant) {
            case 0:
                this.delegate.seek(position, timeUs);
                return;
            case 1:
                this.delegate.seek(position, timeUs);
                return;
            default:
                this.delegate.seek(position, timeUs);
                return;
        }
    }

    /**
     * The input is cast to PeekableInput, so any other ReaderInput throws ClassCastException.
     */
    @Override // media.MediaReader
    public final boolean sniff(ReaderInput source) throws IOException {
        switch (this.variant) {
            case 0: {
                // "ftyp" box followed by the "avif" brand
                PeekableInput input = (PeekableInput) source;
                // Bytes 0 to 3 are skipped, then bytes 4 to 7 and 8 to 11 are compared in turn.
                input.advancePeekPosition(4, false);
                this.buffer.reset(4);
                // Fills all four buffer bytes, then readUnsignedInt turns them into one value for
                // comparison with the expected constant.
                input.peekFully(this.buffer.data, 0, 4, false);
                if (this.buffer.readUnsignedInt() == 1718909296) {
                    this.buffer.reset(4);
                    // Reached only when the first word matched; both words must match for sniff to
                    // return true.
                    input.peekFully(this.buffer.data, 0, 4, false);
                    if (this.buffer.readUnsignedInt() == 1635150182) {
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                // "ftyp" box followed by the "heic" brand
                PeekableInput input = (PeekableInput) source;
                input.advancePeekPosition(4, false);
                this.buffer.reset(4);
                input.peekFully(this.buffer.data, 0, 4, false);
                // Same two-step check as variant 0, differing only in the second constant.
                if (this.buffer.readUnsignedInt() == 1718909296) {
                    this.buffer.reset(4);
                    input.peekFully(this.buffer.data, 0, 4, false);
                    if (this.buffer.readUnsignedInt() == 1751476579) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                // "RIFF" header followed by the "WEBP" form type
                this.buffer.reset(4);
                PeekableInput input = (PeekableInput) source;
                input.peekFully(this.buffer.data, 0, 4, false);
                // Unlike the other variants, the check starts at byte 0: bytes 0 to 3 are
                // compared, bytes 4 to 7 skipped, and bytes 8 to 11 compared.
                if (this.buffer.readUnsignedInt() == 1380533830) {
                    input.advancePeekPosition(4, false);
                    this.buffer.reset(4);
                    input.peekFully(this.buffer.data, 0, 4, false);
                    if (this.buffer.readUnsignedInt() == 1464156752) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
