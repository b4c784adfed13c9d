/*
 * Tests subtitle and stream-metadata decoding: WebVTT cues carried in MP4 boxes, CSS-style
 * tokenizing, ICY title and URL parsing, and a metadata renderer that fires queued ICY samples as
 * the playback position passes them. Input bytes are built by hand with the box helper and
 * TestMedia's concat and ascii. They are either handed straight to a decoder or, in the last test,
 * appended to a loader's track output that the renderer reads back through a sample stream.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestMedia.concat;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubtitleMetadataTest {
    /**
     * Wraps payload as an MP4-style box: a four-byte big-endian size that counts the eight header
     * bytes, the four-character type, then the payload, so an empty payload gives size 8.
     */
    private static byte[] box(String type, byte[] payload) {
        int size = payload.length + 8;
        return concat(new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size}, TestMedia.ascii(type), payload);
    }

    @Test
    public void webvttInMp4GivesCuesWithSettingsAndStyledText() {
        byte[] cue = box("vttc", concat(box("sttg", TestMedia.ascii("align:start line:0")), box("payl", "<b>Hi</b> &amp; bye".getBytes(StandardCharsets.UTF_8))));
        // An empty vtte box comes ahead of the cue box, and the test still expects exactly one
        // cue.
        byte[] data = concat(box("vtte", new byte[0]), cue);

        DecodedBuffer decoded = new Mp4WebvttDecoder(1).decodeBuffer(data, 0, data.length);

        CueSubtitle subtitle = (CueSubtitle) decoded.results.get(0);
        assertEquals(1, subtitle.cues.size());
        Cue result = subtitle.cues.get(0);
        assertEquals("Hi & bye", result.text.toString());
        StyleSpan[] spans = ((Spanned) result.text).getSpans(0, 8, StyleSpan.class);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        // The span ends at 2 and so covers only "Hi", because the tags are removed and &amp;
        // becomes a single character.
        assertEquals(2, ((Spanned) result.text).getSpanEnd(spans[0]));
        assertEquals(Layout.Alignment.ALIGN_NORMAL, result.textAlignment);
        assertEquals(0, result.line, 0);
        // The settings give no position, so 0.5 is the value the decoder is expected to fill in.
        assertEquals(0.5F, result.position, 0);
        // The same bytes behind three leading bytes, decoded from offset 3, check that the decoder
        // reads from the given offset and not from index 0.
        decoded = new Mp4WebvttDecoder(1).decodeBuffer(concat(new byte[3], data), 3, data.length);
        assertEquals("Hi & bye", ((CueSubtitle) decoded.results.get(0)).cues.get(0).text.toString());
    }

    @Test
    public void cssTokensSkipWhitespaceAndComments() {
        ParsableByteArray input = new ParsableByteArray(TestMedia.ascii("  /* note */ color:#fff"));
        StringBuilder scratch = new StringBuilder();
        assertEquals("color", CueTextParser.readToken(input, scratch));
        assertEquals(":", CueTextParser.readToken(input, scratch));
        assertEquals("#fff", CueTextParser.readToken(input, scratch));
        // After the last token the input is used up, and readToken is expected to return null.
        assertNull(CueTextParser.readToken(input, scratch));
    }

    private static StreamInfoEntry icy(byte[] data) {
        // Only the first entry of the decoded group is returned.
        MetadataGroup group = new IcyMetadataDecoder().decode(new MetadataInput(0), ByteBuffer.wrap(data));
        return (StreamInfoEntry) group.entries[0];
    }

    @Test
    public void icyMetadataGivesTitleAndUrlAndFallsBackToLatin1() {
        StreamInfoEntry entry = icy(TestMedia.ascii("StreamTitle='A - B';StreamUrl='http://x';Other='y';"));
        assertEquals("A - B", entry.title);
        assertEquals("http://x", entry.url);
        // The lower-case key still matches, and é is a single ISO-8859-1 byte that is not valid
        // UTF-8, so the title is expected to come back through the Latin-1 fallback.
        assertEquals("Caf\u00e9", icy(TestMedia.ascii("streamtitle='Caf\u00e9';")).title);
    }

    @Test
    public void metadataRendererAppliesEachIcySampleWhenPlaybackReachesIt() {
        // Two ICY samples are queued, at 1000 and at 5000, each holding its own bytes.
        PeriodLoader loader = new PeriodLoader(new LoadErrorHolder(), new ErrorPolicy(Integer.MIN_VALUE), 0, 1024);
        TrackOutput output = loader.createTrackOutput(new TrackOptions(0, true));
        output.setFormat(PeriodLoader.METADATA_FORMAT);
        long time = 1000;
        for (String title : new String[] {"First", "Second"}) {
            byte[] bytes = TestMedia.ascii("StreamTitle='" + title + "';");
            output.appendBytes(bytes.length, new ParsableByteArray(bytes));
            output.sampleMetadata(time, 1, bytes.length, 0, null);
            time += 4000;
        }
        // Loading is marked finished, so the renderer is expected to report ended once the second
        // sample has played.
        loader.loadingFinished = true;
        PlayerImpl player = new PlayerImpl();
        List<Object> events = new ArrayList<>();
        player.listeners.add((DecoderCallback) events::add);
        MetadataRenderer renderer = new MetadataRenderer(new PlaybackController(player), null);
        renderer.replaceStream(new TrackFormat[] {new TrackFormat(PeriodLoader.METADATA_FORMAT.buildUpon())}, new TrackSampleStream(loader, 0), 0, 0, null);

        // The first sample is at 1000, so two renders at position 0 must fire nothing.
        renderer.render(0, 0);
        renderer.render(0, 0);
        assertTrue(events.isEmpty());
        // At 2000 the first sample is due. Each sample is expected to give two events, the
        // player's updated metadata and then the TimedMetadata itself, which is how two samples
        // reach the four events counted at the end.
        renderer.render(2000, 0);
        assertEquals("First", player.playbackMetadata.title);
        assertEquals(player.playbackMetadata, events.get(0));
        assertEquals(1000, ((TimedMetadata) events.get(1)).presentationTimeUs);
        renderer.render(6000, 0);
        assertEquals("Second", player.dynamicMetadata.title);
        assertTrue(renderer.isEnded());
        assertEquals(4, events.size());
    }
}
