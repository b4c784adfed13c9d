/*
 * Tests small utilities: an executor wrapper whose close waits for queued work, a thread that runs
 * its task at a set priority, stream draining across short reads, UTF-8 line reading and option
 * selection on a Buffer, flag-set equality, a change broadcaster limited to the main thread, and
 * removal through a grouped map's key iterator. Each test builds its input inline and asserts on
 * return values or recorded side effects.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Process;
import android.util.SparseBooleanArray;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void delegatingExecutorRunsTasksAndCloseWaitsForThem() throws Exception {
        // One worker thread and an unbounded queue make tasks run one at a time in submission
        // order.
        DelegatingExecutorService executor = new DelegatingExecutorService(
                new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
        Future answer = executor.submit(() -> 42);
        assertEquals(42, answer.get());
        AtomicInteger done = new AtomicInteger();
        executor.execute(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            done.incrementAndGet();
        });
        // close is expected to return only after the 50 ms task has finished, so the pool is
        // terminated and done is already 1.
        executor.close();
        assertTrue(executor.isTerminated());
        assertEquals(1, done.get());
    }

    @Test
    public void priorityThreadRunsItsTaskAtBackgroundPriority() throws Exception {
        int[] seen = new int[1];
        // The priority is read on the new thread inside the task, and join makes that write
        // visible before the assert.
        PriorityThread thread = new PriorityThread(() -> seen[0] = Process.getThreadPriority(Process.myTid()));
        thread.start();
        thread.join();
        assertEquals(9, seen[0]);
    }

    @Test
    public void readAllBytesJoinsShortReads() throws Exception {
        // 20,000 bytes repeating 0 to 255 (the cast wraps), so a chunk in the wrong place would
        // change the result.
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        InputStream trickle = new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                // Caps every read at 1000 bytes, which forces at least 20 reads.
                return super.read(b, off, Math.min(len, 1000));
            }
        };
        assertArrayEquals(data, ByteStreams.readAllBytes(trickle));
        // An empty stream gives an empty array, not null.
        assertEquals(0, ByteStreams.readAllBytes(new ByteArrayInputStream(new byte[0])).length);
    }

    static Buffer buffer(String text) {
        Buffer buffer = new Buffer();
        buffer.writeUtf8(text);
        return buffer;
    }

    @Test
    public void bufferLinesAndOptionSelection() {
        Buffer lines = buffer("ab\r\ncd\n");
        // With limit 3 the line "ab" is returned and its CR LF consumed; the next call returns
        // "cd", and the size check shows its LF was consumed too.
        assertEquals("ab", BufferUtils.readUtf8Line(3, lines));
        assertEquals("cd", BufferUtils.readUtf8Line(2, lines));
        assertEquals(0, lines.size);

        // Options "a" and "b": one node choosing between two bytes.
        Options oneByte = new Options(new int[] {2, -1, 'a', 'b', 0, 1});
        // Only the first byte decides: "bz" picks index 1, for 'b'.
        assertEquals(1, BufferUtils.select(buffer("bz"), oneByte, false));
        // A byte not in the options gives -1.
        assertEquals(-1, BufferUtils.select(buffer("x"), oneByte, false));
        // With the last argument true, an empty buffer gives -2.
        assertEquals(-2, BufferUtils.select(new Buffer(), oneByte, true));
        // Option "abc": one node scanning three bytes.
        Options scan = new Options(new int[] {-3, -1, 'a', 'b', 'c', 0});
        assertEquals(0, BufferUtils.select(buffer("abcd"), scan, false));
        // A mismatch at the third byte gives -1, while input that runs out partway through the
        // option, with true, gives -2.
        assertEquals(-1, BufferUtils.select(buffer("abx"), scan, false));
        assertEquals(-2, BufferUtils.select(buffer("ab"), scan, true));
    }

    @Test
    public void flagSetComparesItsFlags() {
        SparseBooleanArray a = new SparseBooleanArray();
        a.put(3, true);
        a.put(7, true);
        // b is a separate copy, so putting 9 into it later changes only b.
        SparseBooleanArray b = a.clone();
        FlagSet flags = new FlagSet(a);
        assertEquals(flags, new FlagSet(b));
        assertEquals(flags.hashCode(), new FlagSet(b).hashCode());
        // Index 1 among the keys 3 and 7 is 7.
        assertEquals(7, flags.getKey(1));
        b.put(9, true);
        assertNotEquals(flags, new FlagSet(b));
        try {
            // Index 2 is past the two keys and must throw.
            flags.getKey(2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void changeBroadcasterNotifiesOnTheMainThreadOnly() throws Exception {
        Broadcaster owner = new Broadcaster();
        List<Boolean> heard = new ArrayList<>();
        // This listener removes itself during dispatch, and the second listener must still hear
        // the same call.
        ChangeListener selfRemoving = new ChangeListener() {
            public void dispatchChanged(boolean changed) {
                heard.add(changed);
                owner.listeners.remove(this);
            }
        };
        owner.listeners.add(selfRemoving);
        owner.listeners.add((ChangeListener) heard::add);
        ChangeBroadcaster broadcaster = new ChangeBroadcaster(owner);
        broadcaster.dispatchChanged(true);
        assertEquals(Arrays.asList(true, true), heard);
        // Afterwards only the self-removing listener is gone.
        assertEquals(1, owner.listeners.size());

        Throwable[] thrown = new Throwable[1];
        // Dispatching from a non-main thread is expected to throw IllegalStateException; it is
        // caught on that thread and passed back through the array after join.
        Thread other = new Thread(() -> {
            try {
                broadcaster.dispatchChanged(false);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        other.start();
        other.join();
        assertTrue(thrown[0] instanceof IllegalStateException);
    }

    @Test
    public void keyRemovalWithoutNextIsOnlyLogged() {
        GroupedMap groups = new GroupedMap(new TreeMap());
        groups.map.put("a", new ArrayList(Arrays.asList(1)));
        // totalSize is set by hand to match the one value put in.
        groups.totalSize = 1;
        Iterator keys = new BackingEntries(groups, groups.map).iterator();
        keys.next();
        // The first remove drops the key and its one value. The second, with no next call before
        // it, is expected not to throw and not to lower totalSize again.
        keys.remove();
        keys.remove();
        assertEquals(0, groups.totalSize);
    }
}
