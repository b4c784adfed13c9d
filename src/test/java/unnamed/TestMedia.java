/*
 * Shared helpers that build test inputs and fake collaborators: bytes from bit strings,
 * concatenation, Latin-1 text, an in-memory DataSource that serves short reads behind a
 * PeekableInput, a per-id track collector, a reflective call recorder, and single-value header
 * maps. Tests assemble raw bytes here, push them through the code under test, and read results
 * back, for example by draining one sample from a Track with sampleBytes.
 */
package unnamed;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Input builders and an in-memory data source for the media tests. */
final class TestMedia {
    private TestMedia() {
    }

    /** Bytes from a string of 0s and 1s (spaces ignored), zero-padded to whole bytes, then padded to length. */
    static byte[] bits(String binary, int length) {
        binary = binary.replace(" ", "");
        // The array length is the larger of the requested length and the bit count rounded up to
        // whole bytes: 10 bits with length 1 gives (10 + 7) / 8 = 2 bytes.
        byte[] out = new byte[Math.max(length, (binary.length() + 7) / 8)];
        for (int i = 0; i < binary.length(); i++) {
            if (binary.charAt(i) == '1') {
                // Bit i lands in byte i / 8, counting from the most significant end: i = 9 sets
                // 0x80 >> 1 = 0x40 in byte 1.
                out[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return out;
    }

    /**
     * Writes the low width bits of value, most significant first, and drops any higher bits, so
     * binary(5, 4) gives "0101".
     */
    static String binary(long value, int width) {
        StringBuilder builder = new StringBuilder();
        for (int i = width - 1; i >= 0; i--) {
            builder.append((value >> i & 1) == 1 ? '1' : '0');
        }
        return builder.toString();
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static byte[] ascii(String text) {
        // ISO-8859-1 turns each char up to U+00FF into one byte of the same value, which keeps é
        // to a single byte; characters above that become '?'.
        return text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    static PeekableInput input(byte[] data) {
        // The source serves at most 7 bytes per read, so the code under test has to handle short
        // reads.
        return new PeekableInput(new ByteArraySource(data, Collections.emptyMap(), 7), 0, data.length);
    }

    /** The bytes of every sample a track holds, read in order. */
    static byte[] sampleBytes(Track track, int index) {
        DecoderBuffer buffer = new DecoderBuffer(0);
        FormatHolder holder = new FormatHolder();
        int result;
        int sample = -1;
        while ((result = track.readData(holder, buffer, 0, false)) != -3) {
            if (result == -4 && ++sample == index) {
                byte[] out = new byte[buffer.data.position()];
                // flip sets the limit to the number of bytes written, so get copies exactly those
                // bytes.
                buffer.data.flip();
                buffer.data.get(out);
                return out;
            }
            // The buffer is cleared after each read that is not returned, before the next read.
            buffer.clear();
        }
        return null;
    }

    /** A track output that keeps one track per id, handing each a sample queue. */
    static final class Output implements OggSetupReader {
        final java.util.Map<Integer, Track> tracks = new java.util.LinkedHashMap<>();
        SeekMap seekMap;

        @Override
        public TrackOutput track(int id, int type) {
            // A repeated id returns the same Track, so later calls add to one queue, and type is
            // used only when the track is first created. LinkedHashMap keeps the tracks in the
            // order their ids first appeared.
            return tracks.computeIfAbsent(id, key -> new Track(type));
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            this.seekMap = seekMap;
        }
    }

    /** Serves a byte array, at most chunk bytes a read, with the given response headers. */
    static final class ByteArraySource implements DataSource {
        final byte[] data;
        final Map headers;
        final int chunk;
        Uri uri;
        int position;
        boolean closed;

        ByteArraySource(byte[] data, Map headers, int chunk) {
            this.data = data;
            this.headers = headers;
            this.chunk = chunk;
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
        }

        @Override
        public long open(DataSpec dataSpec) {
            uri = dataSpec.uri;
            // Reading starts at the spec's position, cast to int, and the length returned is
            // whatever remains after it.
            position = (int) dataSpec.position;
            return data.length - position;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            // Returns -1 once every byte has been served.
            if (position == data.length) {
                return -1;
            }
            // The count is capped by the request, the chunk size and the bytes left: with chunk 7
            // and 3 bytes left, a 100-byte read gets 3.
            int count = Math.min(Math.min(length, chunk), data.length - position);
            System.arraycopy(data, position, buffer, offset, count);
            position += count;
            return count;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public Map getResponseHeaders() {
            return headers;
        }

        @Override
        public void close() {
            // Closing only sets the flag; read does not check it.
            closed = true;
        }
    }

    /** An implementation of the interface that notes each call, with a first argument that is a number, and returns answer. */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, List<String> calls, Object answer) {
        // Methods with a primitive boolean return type get false, and every other method gets
        // answer whatever its return type, so answer has to suit each non-boolean method a test
        // calls. A numeric first argument is added to the entry, as in "skipData 1400000".
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args != null && args[0] instanceof Number ? " " + args[0] : ""));
            return method.getReturnType() == boolean.class ? Boolean.FALSE : answer;
        });
    }

    static Map<String, List<String>> header(String name, String value) {
        // Gives an immutable one-entry map shaped like response headers, with one value under one
        // name.
        return Collections.singletonMap(name, Collections.singletonList(value));
    }
}
