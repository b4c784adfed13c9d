package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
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

    @Test
    public void diskCacheStoresByKeyText() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disk-test");
        DiskCache cache = new FileDiskCache(dir);
        cache.put(new UrlKey(new java.net.URL("http://h/p.png")), new LoadErrorHolder(new byte[] {1, 2, 3}));
        File file = cache.get(new UrlKey("http://h/p.png"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
        assertNull(cache.get(new UrlKey("http://h/q.png")));
        cache.clear();
        assertNull(cache.get(new UrlKey("http://h/p.png")));
    }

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
    public void posterArrivesFromItsUrlAndIsCached() throws Exception {
        byte[] png = ImageDecodingTest.encode(Bitmap.CompressFormat.PNG, 200, 100, Color.RED);
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/posters/a b.png";
            ImageView poster = new ImageView(app);
            Glide.with(app).load(url).override(100, 100).into(poster);
            for (int i = 0; i < 250 && poster.getDrawable() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Bitmap shown = ((BitmapDrawable) poster.getDrawable()).getBitmap();
            assertEquals(100, shown.getWidth());
            assertEquals(Color.RED, shown.getPixel(50, 25));

            ImageView again = new ImageView(app);
            Glide.with(app).load(url).override(100, 100).into(again);
            assertNotNull(again.getDrawable());
            ImageView smaller = new ImageView(app);
            Glide.with(app).load(url).override(50, 50).into(smaller);
            for (int i = 0; i < 250 && smaller.getDrawable() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(50, smaller.getDrawable().getIntrinsicWidth());
            assertEquals(1, hits.get());
            Glide.with(app).clear(again);
            assertNull(again.getDrawable());
        } finally {
            server.stop(0);
        }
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
        DiskCacheProvider once = new DiskCacheProvider((java.util.function.Supplier) () -> made.incrementAndGet() == 1 ? "cache" : null);
        assertEquals("cache", once.get());
        assertEquals("cache", once.get());
        assertEquals(1, made.get());
        assertEquals("Argument must not be null", assertThrows(NullPointerException.class,
                () -> new DiskCacheProvider((java.util.function.Supplier) () -> null).get()).getMessage());
    }
}
