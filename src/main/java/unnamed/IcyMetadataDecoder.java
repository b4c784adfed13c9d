/*
 * Decodes a block of stream metadata bytes into one StreamInfoEntry. It decodes the text as UTF-8
 * and falls back to ISO-8859-1, then scans for key='value'; pairs, keeping the StreamTitle and
 * StreamUrl values. The raw bytes are always copied into the entry, even when no text could be
 * decoded. Both decoders are fields that are reset after every use so later calls can reuse them.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends MetadataDecoderBase {
    /**
     * Lazy groups stop at the first =' and the first ';, and DOTALL lets values span newlines;
     * StreamTitle='Song'; gives key StreamTitle and value Song.
     */
    public static final Pattern METADATA_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

    public final CharsetDecoder utf8Decoder = StandardCharsets.UTF_8.newDecoder();

    public final CharsetDecoder latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();

    @Override
    public final MetadataGroup decode(final MetadataInput inputBuffer, final ByteBuffer buffer) {
        final CharsetDecoder latin1Decoder = this.latin1Decoder;
        final CharsetDecoder utf8Decoder = this.utf8Decoder;
        String string;
        try {
            string = utf8Decoder.decode(buffer).toString();
        } catch (final CharacterCodingException e) {
            // Not valid UTF-8: start over and try ISO-8859-1.
            utf8Decoder.reset();
            ((Buffer) buffer).rewind();
            try {
                string = latin1Decoder.decode(buffer).toString();
            } catch (final CharacterCodingException e2) {
                // If neither charset decodes, the entry keeps the raw bytes with no title or URL.
                string = null;
            } finally {
                latin1Decoder.reset();
                ((Buffer) buffer).rewind();
            }
        } finally {
            utf8Decoder.reset();
            ((Buffer) buffer).rewind();
        }
        // Copy the raw metadata bytes; this advances the buffer's position.
        final byte[] data = new byte[buffer.limit()];
        buffer.get(data);
        if (string == null) {
            return new MetadataGroup(new MetadataEntry[] {new StreamInfoEntry(data, null, null)});
        }
        final Matcher matcher = METADATA_PATTERN.matcher(string);
        String streamUrl = null;
        String streamTitle = null;
        int index = 0;
        // Each search starts where the previous match ended; a key that repeats keeps its last
        // value.
        while (matcher.find(index)) {
            final String key = matcher.group(1);
            if (key != null) {
                final String value = matcher.group(2);
                // Keys match case-insensitively through lowercasing, and unknown keys are skipped.
                switch (MetadataDecoderBase.toLowerCase(key)) {
                    default:
                        break;
                    case "streamurl":
                        streamUrl = value;
                        break;
                    case "streamtitle":
                        streamTitle = value;
                        break;
                }
            }

            index = matcher.end();
        }

        return new MetadataGroup(new MetadataEntry[] {new StreamInfoEntry(data, streamTitle, streamUrl)});
    }
}
