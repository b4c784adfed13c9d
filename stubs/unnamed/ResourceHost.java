/*
 * Stand-in for the image library's engine: fetches a picture from its URL on loader threads, keeps
 * the fetched bytes in the disk cache and the decoded picture in the memory cache (trimmed when the
 * system asks), and hands it to the main thread.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class ResourceHost implements ComponentCallbacks2 {
    public static ResourceHost instance;
    public final Context context;
    public final ResourceRecycler recycler = new ResourceRecycler();
    public final MemoryTrimCache memoryCache = new MemoryTrimCache(Runtime.getRuntime().maxMemory() / 8);
    public final DiskCache diskCache;
    public final BitmapImageDecoder decoder = new BitmapImageDecoder();
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ResourceHost(Context context) {
        this.context = context;
        memoryCache.host = this;
        diskCache = new FileDiskCache(new File(context.getCacheDir(), "image_manager_disk_cache"));
        context.registerComponentCallbacks(this);
    }

    /** One engine for the application. */
    public static synchronized ResourceHost get(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ResourceHost(application);
        }
        return instance;
    }

    /** Gives done the picture at url, fitted in width x height (0: its own size), or null when it fails. */
    public void load(String url, int width, int height, Consumer<Bitmap> done) {
        String memoryKey = url + "@" + width + "x" + height;
        Frame cached = (Frame) memoryCache.get(memoryKey);
        if (cached != null) {
            done.accept((Bitmap) cached.get());
            return;
        }
        executor.execute(() -> {
            Frame frame = null;
            try {
                frame = decoder.decode(fetch(new UrlKey(url)), width, height, null);
            } catch (Exception e) {
                Log.w("ResourceHost", "Load failed for " + url, e);
            }
            Frame result = frame;
            mainHandler.post(() -> {
                if (result != null) {
                    memoryCache.put(memoryKey, result);
                }
                done.accept(result == null ? null : (Bitmap) result.get());
            });
        });
    }

    /** The cached file of the key, or its bytes fetched and put in the disk cache. */
    public Object fetch(UrlKey key) throws IOException {
        File file = diskCache.get(key);
        if (file != null) {
            return file;
        }
        HttpURLConnection connection = (HttpURLConnection) key.toUrl().openConnection();
        // Glide's URL fetcher defaults to 2.5 seconds for both timeouts.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + key);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(out);
            }
            byte[] bytes = out.toByteArray();
            diskCache.put(key, new LoadErrorHolder(bytes));
            return ByteBuffer.wrap(bytes);
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        memoryCache.trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        memoryCache.trimMemory(TRIM_MEMORY_COMPLETE);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }
}
