/*
 * A small file cache for JSON strings under files/txcache, plus the catalog load that fills it.
 * Each entry lives at txcache/sha1(category)/sha1(key) and holds an 8-byte write time, a 4-byte
 * length and the UTF-8 payload. put writes an entry atomically and get reads it back, rejecting
 * entries that are too old or truncated. The first get with a non-null helper also starts a
 * one-time background purge of the SQLite tables cache_parts and cache. loadAll either loads a
 * pending M3U URL alone or fetches six API types on two threads, then prepares the live, movie and
 * series sections in turn.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

import org.json.JSONException;

public final class TxFastCache {

    /** Diretório de cache: files/txcache. Lazy + guardado — nunca fatal. */
    private static File root;
    /**
     * The application is found by reflection on ActivityThread. If that yields null or throws,
     * root stays null, the lookup is retried on the next call, and every caller treats null as no
     * cache.
     */
    private static synchronized File dir() {
        if (root != null) return root;
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                root = new File(((Context) app).getFilesDir(), "txcache");
                root.mkdirs();
            }
        } catch (Throwable ignored) {}
        return root;
    }

    /** SHA-1 em hex minúsculo. */
    private static String sha1Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest((s == null ? "" : s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                int v = b & 0xFF;
                // Setting bit 0x100 forces three hex digits, and substring(1) drops the leading 1.
                // For example, byte 0x0a gives "10a" and then "0a", so every byte adds exactly two
                // characters.
                sb.append(Integer.toHexString(v | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) { return String.valueOf((s == null ? "" : s).hashCode()); }
    }

    private static File file(String cat, String key) {
        File d = dir();
        if (d == null) return null;
        // clear depends on this two-level layout: the category directory holds one file per key.
        return new File(new File(d, sha1Hex(cat)), sha1Hex(key));
    }

    private static boolean cleaned;

    /** Purga única por sessão, em thread de baixíssima prioridade. Só apaga as
     *  tabelas se houver linhas em "cache_parts". */
    private static void cleanup(final SQLiteOpenHelper db) {
        synchronized (TxFastCache.class) {
            // The flag is set under the class lock before the thread starts, so only the first
            // call with a non-null helper launches a Cleaner. Calls with a null helper do not use
            // up that chance.
            if (cleaned || db == null) return;
            cleaned = true;
        }
        Thread t = new Thread(new Cleaner(db), "tx-cache-clean");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    public static String get(SQLiteOpenHelper db, long maxAgeMs, String cat, String key) {
        // Only reads trigger the purge; put never touches SQLite.
        cleanup(db);
        File f = file(cat, key);
        if (f == null || !f.isFile()) return null;
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(f), 65536));
            long ts = in.readLong();
            int len = in.readInt();
            // A negative maxAgeMs disables expiry, and zero expires everything. For example, with
            // maxAgeMs 43200000 (12 h), an entry written 13 h ago returns null.
            if (maxAgeMs >= 0 && (System.currentTimeMillis() - ts) >= maxAgeMs) return null;
            // O tamanho gravado tem de bater com o arquivo — descarta payload parcial.
            if (len < 0 || len != f.length() - 12) return null;
            byte[] b = new byte[len];
            in.readFully(b);
            return new String(b, "UTF-8");
        } catch (Throwable t) {
            // Any read failure is reported as a miss, never as an exception.
            return null;
        } finally {
            if (in != null) try { in.close(); } catch (IOException ignored) {}
        }
    }

    /** Escreve atômico (tmp → rename). Nunca lança. Não mexe no SQLite. */
    public static void put(SQLiteOpenHelper db, String cat, String key, String json) {
        File f = file(cat, key);
        // Nothing is written when the cache directory is unavailable or json is null.
        if (f == null || json == null) return;
        // tmp único por thread — escritas concorrentes nunca se sobrescrevem
        File tmp = new File(f.getParentFile(),
                f.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            f.getParentFile().mkdirs();
            byte[] b = json.getBytes("UTF-8");
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                    new FileOutputStream(tmp), 65536));
            try {
                // The field order must stay in step with get: long time, int length, then the
                // bytes.
                out.writeLong(System.currentTimeMillis());
                out.writeInt(b.length);
                out.write(b);
            } finally {
                out.close();
            }
            // Between the delete and the second rename, a concurrent get finds no file and returns
            // a miss.
            if (!tmp.renameTo(f)) {           // fallback: apaga o alvo e tenta de novo
                f.delete();
                tmp.renameTo(f);
            }
        } catch (Throwable ignored) {
            // Any failure removes the temp file, leaving the previous entry, if any, in place.
            tmp.delete();
        }
    }

    /** Apaga a categoria inteira. */
    public static void clear(String cat) {
        File d = dir();
        if (d == null) return;
        File c = new File(d, sha1Hex(cat));
        // listFiles returns null when the category directory does not exist. Only files directly
        // inside it are deleted before the directory itself.
        File[] fs = c.listFiles();
        if (fs != null) for (File x : fs) x.delete();
        c.delete();
    }

    /** Valida resposta da API (array/objeto). Lança JSONException se inválida. */
    public static void check(String json) throws JSONException {
        if (json == null) throw new JSONException("Resposta vazia do servidor.");
        // Both ends skip any char up to a space, which includes newlines and tabs.
        int a = 0, b = json.length() - 1;
        while (a <= b && json.charAt(a) <= ' ') a++;
        while (b >= a && json.charAt(b) <= ' ') b--;
        if (a > b) throw new JSONException("Resposta vazia do servidor.");
        char f = json.charAt(a), l = json.charAt(b);
        // Only the first and last non-blank characters are checked. For example, " {x}\n" passes
        // and "[1," throws.
        if (!((f == '[' && l == ']') || (f == '{' && l == '}')))
            throw new JSONException("Resposta inválida do servidor.");
    }

    static final class Cleaner implements Runnable {
        private final SQLiteOpenHelper h;
        Cleaner(SQLiteOpenHelper h) { this.h = h; }
        @Override public void run() {
            try {
                // The 15 s wait keeps the purge away from startup work.
                Thread.sleep(15000);
                SQLiteDatabase db = h.getWritableDatabase();
                long n = 0;
                Cursor c = db.rawQuery("SELECT count(*) FROM cache_parts", null);
                try { if (c.moveToFirst()) n = c.getLong(0); } finally { c.close(); }
                // With no rows in cache_parts, neither table is touched and no VACUUM runs.
                if (n <= 0) return;
                // Holding the helper's monitor makes other code that locks the same helper object
                // wait during the deletes.
                synchronized (h) {
                    db.delete("cache_parts", null, null);
                    db.delete("cache", null, null);
                }
                db.execSQL("VACUUM");
            } catch (Throwable ignored) {}
        }
    }

    static final class Fetch implements Runnable {
        final IptvClient session; final String[] types; final boolean force; final long maxAge;
        Fetch(IptvClient s, String[] t, boolean f, long m) {
            session = s; types = t; force = f; maxAge = m;
        }
        @Override public void run() {
            for (String ty : types) {
                // Interruption is seen only between types, not during a running cachedApi call.
                if (java.lang.Thread.currentThread().isInterrupted()) return;
                try {
                    // Each type's failure is swallowed, so one bad type does not stop the rest of
                    // its group.
                    session.cachedApi(ty, null, null, force, maxAge);
                } catch (Throwable ignored) { }
            }
        }
    }

    /** Carga dos catálogos em 2 threads paralelas, depois prepara live/movie/series.
     *  Cancelável pelo chamador via interrupt(). */
    public static void loadAll(IptvClient session, boolean forceSync, final ProgressListener progress)
            throws Exception {
        // URL pendente: carrega só ela, sem o lote paralelo.
        String pending = session.m3uUrl;
        // This path returns without any progress message or parallel batch.
        if (pending != null && !pending.isEmpty()) {
            session.loadM3u(pending, forceSync);
            return;
        }
        boolean autoRefresh = session.prefs.getBoolean("auto_refresh", true);
        // With the default of 12 refresh hours, this gives 43,200,000 ms. With auto refresh off it
        // is -1, which get here treats as no age limit.
        long maxAge = autoRefresh ? session.config.optLong("refresh_hours", 12) * 3600000L : -1;
        // Two groups means two threads: one with 2 types, the other with 4.
        final String[][] groups = {
            {"get_vod_streams", "get_series"},
            {"get_live_categories", "get_vod_categories", "get_series_categories", "get_live_streams"}
        };
        progress.onProgress("Carregando canais, filmes e séries...");
        Thread[] th = new Thread[groups.length];
        for (int t = 0; t < groups.length; t++) {
            th[t] = new Thread(new Fetch(session, groups[t], forceSync, maxAge), "tx-load-" + t);
            th[t].start();
        }
        try {
            for (Thread x : th) x.join();
        } catch (InterruptedException e) {
            // On cancel, both threads are interrupted but not awaited. They stop before their next
            // type.
            for (Thread x : th) x.interrupt();   // Cancelado: interrompe as threads da carga
            throw new InterruptedException("Operação cancelada");
        }
        // Prepara os buckets após o paralelo, checando cancelamento.
        String[] secs = {"live", "movie", "series"};
        for (String sec : secs) {
            // Reading the flag does not clear it, so later code still sees the interrupt.
            if (java.lang.Thread.currentThread().isInterrupted())
                throw new InterruptedException("Operação cancelada");
            progress.onProgress(sec.equals("live") ? "Preparando canais..."
                : sec.equals("movie") ? "Preparando filmes..." : "Preparando séries...");
            session.loadKind(maxAge, sec, false);
        }
    }
}
