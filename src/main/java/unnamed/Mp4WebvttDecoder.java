/*
 * Decodes subtitle cues from a sequence of size-prefixed boxes into one CueSubtitle passed to the
 * callback. Each top-level box has an 8-byte header, a size then a type, and the size counts that
 * header. Cue boxes are walked child by child: a settings child supplies a cue builder, a text
 * child supplies parsed text, and other children are skipped. Non-cue top-level boxes are skipped
 * whole.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mp4WebvttDecoder implements BufferDecoder {
    public final ParsableByteArray buffer;

    public Mp4WebvttDecoder(int mode) {
        // Mode 1 gets a default buffer and every other mode gets one sized 10. decodeInto reloads
        // its data on each call.
        switch (mode) {
            case 1:
                this.buffer = new ParsableByteArray();
                return;
            default:
                this.buffer = new ParsableByteArray(10);
                return;
        }
    }

    public DecodedBuffer decodeBuffer(byte[] data, int offset, int length) {
        // Delegates to StringUtils.decodeWith with this decoder, which ends up in decodeInto.
        return StringUtils.decodeWith(this, data, offset, length);
    }

    public void decodeInto(final byte[] data, final int offset, final int length, final DecoderInput input, final DecoderCallback callback) {
        // The limit is offset + length and the read position starts at offset, so only the
        // requested slice is parsed.
        this.buffer.setData(data, offset + length);
        this.buffer.setPosition(offset);
        final List<Cue> cues = new ArrayList<Cue>();
        while (this.buffer.bytesLeft() > 0) {
            Checks.check("Incomplete Mp4Webvtt Top Level box header found.", this.buffer.bytesLeft() >= 8);
            final int boxSize = this.buffer.readInt();
            final int boxType = this.buffer.readInt();
            Checks.check("Invalid Mp4Webvtt Top Level box size found.", boxSize >= 8);
            // The size includes its own 8-byte header, so a box of size 20 leaves 12 payload
            // bytes.
            int remaining = boxSize - 8;
            Checks.check("Incomplete Mp4Webvtt Top Level box found.", remaining <= this.buffer.bytesLeft());
            // 'vttc' cue box
            if (boxType == 1987343459) {
                CueBuilder builder = null;
                CharSequence text = null;
                while (remaining > 0) {
                    Checks.check("Incomplete vtt cue box header found.", remaining >= 8);
                    final int childSize = this.buffer.readInt();
                    final int childType = this.buffer.readInt();
                    remaining -= 8;
                    Checks.check("Invalid vtt cue box size found.", childSize >= 8);
                    final int payloadSize = childSize - 8;
                    Checks.check("Incomplete vtt cue box found.", payloadSize <= remaining);
                    // Every child payload is read as UTF-8 and skipped before its type is tested,
                    // so the continue below for unknown types still leaves the buffer at the next
                    // child.
                    final String content = new String(this.buffer.data, this.buffer.position, payloadSize, StandardCharsets.UTF_8);
                    this.buffer.skip(payloadSize);
                    remaining -= payloadSize;
                    // 'sttg' settings box
                    if (childType == 1937011815) {
                        final CueParserBuilder parser = new CueParserBuilder();
                        CueMarkup.parseSettings(content, parser);
                        // A later settings child replaces an earlier builder, and a later text
                        // child replaces earlier text.
                        builder = parser.build();
                    } else {
                        // 'payl' text box
                        if (childType != 1885436268) {
                            continue;
                        }
                        text = CueMarkup.parseText(null, content.trim(), Collections.<String>emptyList());
                    }
                }
                // A cue box with no text child still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                Cue newcue;
                // Without a settings child, the cue is built from a fresh default parser carrying
                // only the text.
                if (builder != null) {
                    builder.text = text;
                    newcue = builder.build();
                } else {
                    final CueParserBuilder parser = new CueParserBuilder();
                    parser.text = text;
                    newcue = parser.build().build();
                }
                cues.add(newcue);
            } else {
                // Skipping exactly the payload keeps the buffer aligned on the next top-level
                // header.
                this.buffer.skip(remaining);
            }
        }
        callback.accept(new CueSubtitle(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public int getOutputCount() {
        return 2;
    }

    @Override
    public void reset() {

    }
    
}
