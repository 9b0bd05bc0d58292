/*
 * Caps how many bytes can be read or skipped after mark. mark stores the read limit in remaining,
 * and read, skip and available clamp to it through clampToRemaining. read and skip then count down
 * by consume, and reset lifts the cap again. Integer.MIN_VALUE means no mark is active, and then
 * every call passes straight through to the wrapped stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    public int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public synchronized void mark(int limit) {
        super.mark(limit);
        remaining = limit;
    }

    @Override
    public int read() throws IOException {
        if (clampToRemaining(1) == -1) {
            return -1;
        }
        int out = super.read();
        consume(1);
        return out;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int clamped = (int) clampToRemaining(length);
        if (clamped == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, clamped);
        consume(read);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        remaining = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long n) throws IOException {
        long clampN = clampToRemaining(n);
        if (clampN == -1) {
            return 0;
        }
        long skipped = super.skip(clampN);
        consume(skipped);
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return remaining == Integer.MIN_VALUE ? super.available() : Math.min(remaining, super.available());
    }

    public final long clampToRemaining(long length) {
        // Zero left acts as end of stream, so read returns -1 and skip returns 0. Example: after
        // mark(10) and a 4-byte read, remaining is 6, so read(buf, 0, 100) asks the wrapped stream
        // for only 6.
        if (remaining == 0) {
            return -1;
        } else if (remaining != Integer.MIN_VALUE && length > remaining) {
            return remaining;
        } else {
            return length;
        }
    }

    public final void consume(long readAmount) {
        if (remaining == Integer.MIN_VALUE) {
            return;
        } else if (readAmount == -1) {
            return;
        }
        remaining -= (int) readAmount;
    }
}
