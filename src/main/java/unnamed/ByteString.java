package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * A sequence of bytes.  Like {@link java.lang.String}, but for binary
 * data instead of textual data.
 */
public final class ByteString {
    public final byte[] bytes;

    // Lazily computed value of hashCode.
    public volatile int hash = 0;

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Converts {@code data} into a {@link ByteString} using the UTF-8 encoding.
     */
    public static ByteString fromString(String data) {
        try {
            return new ByteString(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    /**
     * Converts a portion of {@code bytes} into a {@link ByteString}.
     */
    public static ByteString fromBytesRange(byte[] bytes, int offset, int count) {
        byte[] copy = new byte[count];
        System.arraycopy(bytes, offset, copy, 0, count);
        return new ByteString(copy);
    }

    public InputStream newInputStream() {
        return new ByteArrayInputStream(bytes);
    }

    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int count) {
        System.arraycopy(bytes, sourceOffset, target, targetOffset, count);
    }

    /**
     * Returns the length of this {@link ByteString} in bytes.
     */
    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ByteString)) return false;
        ByteString that = (ByteString) o;
        int len = bytes.length;
        if (len != that.bytes.length) {
            return false;
        }
        byte[] thatBytes = that.bytes;
        for (int i = 0; i < len; i++) {
            if (bytes[i] != thatBytes[i]) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = hash;
        if (result == 0) {
            result = bytes.length;
            for (byte b : bytes) {
                result = result * 31 + b;
            }
            if (result == 0) {
                result = 1; // 0 marks a hash that has not been computed yet.
            }
            hash = result;
        }
        return result;
    }
}
