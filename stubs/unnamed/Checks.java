/* Stand-in for the libraries' check and header helpers (named Checks in the code): argument, state, index and null checks (also of array elements) that throw on failure, quietly closing a media data source, the image type of a buffer or a stream, and the list library's shared diff threads. */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index + " of " + size);
        }
        return index;
    }

    /** Fails with the index of the first null among the first length elements. */
    public static Object[] checkElementsNotNull(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }

    /** Closes a data source, dropping any error from the close. */
    public static void closeSource(DataSource source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void closeQuietly(DataSource source) {
        closeSource(source);
    }

    /** The header bytes that a parser reads from a stream. */
    public static final int HEADER_BYTES = 64;

    public static ImageHeaderParser$ImageType getImageType(List parsers, ByteBuffer buf) {
        for (Object parser : parsers) {
            ImageHeaderParser$ImageType type = ((HeaderParser) parser).getType(buf);
            if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    /** Reads the header and rewinds the stream, wrapping one that can't mark in a pooled buffer. */
    public static ImageHeaderParser$ImageType getImageType(List parsers, InputStream stream, BufferPool arrayPool) throws IOException {
        if (stream == null) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        if (!stream.markSupported()) {
            stream = new BufferedStreamWrapper(stream, arrayPool);
        }
        stream.mark(BufferedStreamWrapper.MARK_LIMIT);
        byte[] header = new byte[HEADER_BYTES];
        int length = 0;
        try {
            for (int read; length < header.length && (read = stream.read(header, length, header.length - length)) != -1; ) {
                length += read;
            }
        } finally {
            stream.reset();
        }
        return getImageType(parsers, ByteBuffer.wrap(header, 0, length));
    }

    /** The list library's shared diff threads, made once under lock. */
    public static final Object lock = new Object();
    public static java.util.concurrent.ExecutorService executor;
}
