/* Stand-in for the image library's disk LRU cache: one file a key in a folder, named by the SHA-256 of the key, written through a temporary file; the oldest files go past 250 MB. */
package unnamed;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public final class FileDiskCache implements DiskCache {
    public static final long MAX_BYTES = 250L * 1024 * 1024;
    public final File directory;

    public FileDiskCache(File directory) {
        this.directory = directory;
    }

    public static String fileName(CacheKey key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            key.updateDigest(digest);
            StringBuilder name = new StringBuilder();
            for (byte b : digest.digest()) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized File get(CacheKey cacheKey) {
        File file = new File(directory, fileName(cacheKey));
        if (!file.isFile()) {
            return null;
        }
        // Reading an entry makes it the newest, so the least recently used go first.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    @Override
    public synchronized void put(CacheKey cacheKey, LoadErrorHolder writer) {
        File file = new File(directory, fileName(cacheKey));
        if (file.isFile() || !(directory.isDirectory() || directory.mkdirs())) {
            return;
        }
        File temp = new File(directory, file.getName() + ".tmp");
        if (!writer.write(temp) || !temp.renameTo(file)) {
            temp.delete();
            return;
        }
        trim();
    }

    public void trim() {
        File[] files = directory.listFiles();
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > MAX_BYTES && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    @Override
    public synchronized void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
