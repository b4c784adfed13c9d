/*
 * Checks three data sources. StatsDataSource wraps a TestMedia byte-array source, counting the
 * bytes read and keeping the URI and headers. ContentUriDataSource reads a byte range of a
 * temporary file, reports transfer events to a listener and fails with distinct reasons.
 * ByteBufferDataSource reads at offsets, bounded by the buffer's limit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {
    private static DataSpec spec(Uri uri, long position, long length) {
        // Only URI, position and length change between specs; a length of -1 reads to the end.
        return new DataSpec(uri, 1, null, Collections.emptyMap(), position, length, null, 0);
    }

    @Test
    public void statsSourceCountsBytesReadAndKeepsTheUri() throws Exception {
        TestMedia.ByteArraySource upstream = new TestMedia.ByteArraySource(new byte[10], TestMedia.header("a", "b"), 4);
        StatsDataSource stats = new StatsDataSource(upstream);
        Uri uri = Uri.parse("http://host/file");

        // Opening the 10-byte source at position 3 with no length leaves 10 - 3 = 7 bytes.
        assertEquals(7, stats.open(spec(uri, 3, -1)));
        byte[] buffer = new byte[10];
        // Reading until -1 sends all 7 bytes through the counter.
        while (stats.read(buffer, 0, 10) != -1) {
        }
        stats.close();

        assertEquals(7, stats.bytesTransferred);
        assertEquals(uri, stats.uri);
        assertEquals(TestMedia.header("a", "b"), stats.getResponseHeaders());
        // Closing the stats source closes the wrapped source too.
        assertEquals(true, upstream.closed);
    }

    @Test
    public void contentSourceReadsTheRequestedRangeOfAFile() throws Exception {
        File file = File.createTempFile("media", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        }
        ContentUriDataSource source = new ContentUriDataSource(RuntimeEnvironment.getApplication());
        List<String> steps = new ArrayList<>();
        // The recorder appends each called listener method's name to steps.
        source.addTransferListener(TestMedia.recorder(TransferListener.class, steps, null));

        // Position 2 with length 5 in the 10-byte file opens 5 bytes; the read asks for 8 but gets
        // those 5, bytes 2 to 6, and the next read returns -1.
        assertEquals(5, source.open(spec(Uri.fromFile(file), 2, 5)));
        byte[] buffer = new byte[8];
        assertEquals(5, source.read(buffer, 0, 8));
        assertEquals(-1, source.read(buffer, 5, 3));
        source.close();

        assertArrayEquals(new byte[] {2, 3, 4, 5, 6}, Arrays.copyOf(buffer, 5));
        // One onBytesTransferred shows that only the single read with data was reported.
        assertEquals(Arrays.asList("onTransferInitializing", "onTransferStart", "onBytesTransferred", "onTransferEnd"), steps);
    }

    @Test
    public void contentSourceRefusesPositionsPastTheEndAndMissingFiles() throws Exception {
        File file = File.createTempFile("media", ".bin");
        ContentUriDataSource source = new ContentUriDataSource(RuntimeEnvironment.getApplication());
        try {
            // The temporary file is empty, so position 1 lies past its end and open fails with
            // reason 2008, while a missing file fails with 2005.
            source.open(spec(Uri.fromFile(file), 1, -1));
            throw new AssertionError();
        } catch (DataSourceException expected) {
            assertEquals(2008, expected.reason);
        }
        // close is called even though open failed, before the same source is opened again.
        source.close();
        try {
            source.open(spec(Uri.fromFile(new File(file.getParent(), "missing.bin")), 0, -1));
            throw new AssertionError();
        } catch (DataSourceException expected) {
            assertEquals(2005, expected.reason);
        }
    }

    @Test
    public void byteBufferSourceReadsShortNearItsLimit() {
        ByteBuffer data = ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5});
        // The limit hides the fifth byte, so getSize reports 4; readAt(2) with room for 3 gets
        // only 3 and 4 and leaves buffer[2] at 0; readAt at the limit returns -1.
        data.limit(4);
        ByteBufferDataSource source = new ByteBufferDataSource(data);
        byte[] buffer = new byte[3];
        assertEquals(4, source.getSize());
        assertEquals(2, source.readAt(2, buffer, 0, 3));
        assertArrayEquals(new byte[] {3, 4, 0}, buffer);
        assertEquals(-1, source.readAt(4, buffer, 0, 3));
    }
}
