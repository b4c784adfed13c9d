/*
 * Tests image-loading caches and resources. These are a size-bounded memory cache that drops its
 * least recently used entry and trims, a pooled wrapper that defers recycling while locked, and an
 * avatar target that accepts only its own key. Also covered are a disk-cache provider that builds
 * its cache once and a cleaner thread that must stop on interrupt. Sized is a Frame whose size the
 * caches count and which records being recycled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCachesTest {
    static final class Sized implements Frame {
        final int size;
        boolean recycled;

        Sized(int size) {
            this.size = size;
        }

        public Object get() {
            return this;
        }

        public Class getResourceClass() {
            return Sized.class;
        }

        public int getSize() {
            return size;
        }

        public void recycle() {
            recycled = true;
        }
    }

    /**
     * With a limit of 100, a and b take 80; reading a leaves b least recent, so adding c (120)
     * evicts b. b is recycled through the main looper, only after idle. The trims then take the
     * size from 80 to 40 to 0.
     */
    @Test
    public void memoryCacheEvictsByUseAndTrims() {
        MemoryTrimCache cache = new MemoryTrimCache(100);
        cache.host = ResourceHost.get(RuntimeEnvironment.getApplication());
        Sized a = new Sized(40);
        Sized b = new Sized(40);
        cache.put("a", a);
        cache.put("b", b);
        cache.get("a");
        cache.put("c", new Sized(40));
        assertNull(cache.get("b"));
        assertSame(a, cache.get("a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.recycled);

        cache.trimMemory(10);
        assertEquals(80, cache.currentSize);
        cache.trimMemory(20);
        assertEquals(40, cache.currentSize);
        cache.trimMemory(40);
        assertEquals(0, cache.currentSize);
    }

    /**
     * Recycling while locked leaves inner alone; unlock then recycles it and returns the wrapper
     * to the pool, so the next acquire gives the same object. A second recycle, or unlock on an
     * unlocked wrapper, throws.
     */
    @Test
    public void pooledResourceRecyclesOnlyWhenUnlocked() {
        PooledResource resource = (PooledResource) PooledResource.POOL.acquire();
        Sized inner = new Sized(8);
        resource.wrapped = inner;
        resource.isLocked = true;
        assertEquals(8, resource.getSize());
        resource.recycle();
        assertFalse(inner.recycled);
        resource.unlock();
        assertTrue(inner.recycled);
        assertThrows(IllegalStateException.class, resource::recycle);
        assertSame(resource, PooledResource.POOL.acquire());
        assertThrows(IllegalStateException.class, resource::unlock);
    }

    /**
     * A target keyed b does not touch an avatar waiting for a. The matching target sets the
     * drawable, and clearing removes it.
     */
    @Test
    public void drawableTargetKeepsOnlyItsKey() {
        ProfileAvatar avatar = new ProfileAvatar(RuntimeEnvironment.getApplication());
        avatar.imageKey = "a";
        ColorDrawable picture = new ColorDrawable(Color.RED);
        new DrawableTarget(avatar, "b").onResourceReady(picture);
        assertNull(avatar.drawable);
        DrawableTarget target = new DrawableTarget(avatar, "a");
        target.onResourceReady(picture);
        assertSame(picture, avatar.drawable);
        target.onLoadCleared(null);
        assertNull(avatar.drawable);
    }

    @Test
    public void diskCacheProviderMakesOneCacheInTheAppCacheFolder() {
        Application app = RuntimeEnvironment.getApplication();
        DiskCacheProvider provider = new DiskCacheProvider(new CallbackAdapter(app));
        FileDiskCache cache = (FileDiskCache) provider.getDiskCache();
        assertEquals(new File(app.getCacheDir(), "image_manager_disk_cache"), cache.directory);
        assertTrue(cache.directory.isDirectory());
        assertSame(cache, provider.getDiskCache());

        AtomicInteger made = new AtomicInteger();
        // The supplier form calls its supplier once and keeps the value; a null result throws with
        // this message.
        DiskCacheProvider once = new DiskCacheProvider((java.util.function.Supplier) () -> made.incrementAndGet() == 1 ? "cache" : null);
        assertEquals("cache", once.get());
        assertEquals("cache", once.get());
        assertEquals(1, made.get());
        assertEquals("Argument must not be null", assertThrows(NullPointerException.class,
                () -> new DiskCacheProvider((java.util.function.Supplier) () -> null).get()).getMessage());
    }

    @Test
    public void theCollectedReferenceCleanerEndsWhenInterrupted() throws Exception {
        Thread cleaner = new Thread(new RefreshRunnable(new LoadErrorHolder(new byte[0]), 1));
        // As a daemon, a cleaner that failed to stop would not keep the test JVM alive; the
        // interrupt must end it within the 2-second join.
        cleaner.setDaemon(true);
        cleaner.start();
        cleaner.interrupt();
        cleaner.join(2000);
        assertFalse(cleaner.isAlive());
    }
}
