/*
 * Keeps per-session data in SQLite: a response cache, favorites and watch history, each keyed
 * first by a session string. Cache reads and writes are passed to TxFastCache. clearSession clears
 * that session in TxFastCache, then deletes its cache rows while holding this object's lock. The
 * history and favorite methods are all synchronized on this instance, so a check followed by a
 * write, as in toggleFavorite, is not interleaved with another of these methods.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppDatabase extends SQLiteOpenHelper {
	public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override public void onCreate(SQLiteDatabase db) {
		// The composite key allows one cache row per session and endpoint; cache_parts holds
		// numbered part rows under the same pair.
		db.execSQL("CREATE TABLE cache(session TEXT,endpoint TEXT,payload TEXT,updated INTEGER,PRIMARY KEY(session,endpoint))");
		db.execSQL("CREATE TABLE cache_parts(session TEXT,endpoint TEXT,part INTEGER,payload TEXT,PRIMARY KEY(session,endpoint,part))");
		db.execSQL("CREATE TABLE favorites(session TEXT,kind TEXT,id TEXT,item TEXT,PRIMARY KEY(session,kind,id))");
		// There is one history row per session, kind and id, so saving an item again replaces its
		// row instead of adding one.
		db.execSQL("CREATE TABLE history(session TEXT,kind TEXT,id TEXT,item TEXT,position INTEGER,duration INTEGER,completed INTEGER,accessed INTEGER,PRIMARY KEY(session,kind,id))");
		// Serves getHistory's filter on session and its newest-first order on accessed.
		db.execSQL("CREATE INDEX history_recent ON history(session,accessed DESC)");
	}
	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases older than version 2 gain cache_parts and lose every cached payload; favorites
		// and history rows are kept.
		if (oldVersion < 2) {
			db.execSQL("CREATE TABLE IF NOT EXISTS cache_parts(session TEXT,endpoint TEXT,part INTEGER,payload TEXT,PRIMARY KEY(session,endpoint,part))");
			db.execSQL("DELETE FROM cache");
		}
	}

	public void putCache(String sessionKey, String endpoint, String payload) {
		TxFastCache.put(this, sessionKey, endpoint, payload);
	}

	/**
	 * maxAge is passed on unchanged, and how it is compared with updated is up to TxFastCache.
	 */
	public String getCache(long maxAge, String sessionKey, String endpoint) {
		return TxFastCache.get(this, maxAge, sessionKey, endpoint);
	}

	public void clearSession(String sessionKey) {
		// TxFastCache is cleared before the lock is taken; the two deletes then commit together or
		// not at all.
		TxFastCache.clear(sessionKey);
		synchronized (this) {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete("cache", "session=?", new String[] { sessionKey });
				db.delete("cache_parts", "session=?", new String[] { sessionKey });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	public synchronized void saveHistory(String sessionKey, StreamItem it, long position, long duration) {
		ContentValues values = new ContentValues();
		values.put("session", sessionKey);
		values.put("kind", it.type);
		values.put("id", it.id);
		values.put("item", it.json.toString());
		// Negative values are stored as 0, but isCompleted receives the raw arguments.
		values.put("position", Math.max(0, position));
		values.put("duration", Math.max(0, duration));
		values.put("completed", WatchProgress.isCompleted(position, duration) ? 1 : 0);
		values.put("accessed", System.currentTimeMillis());
		// CONFLICT_REPLACE overwrites the earlier row and refreshes accessed, which moves the item
		// to the front of getHistory.
		getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized long getHistoryPosition(StreamItem it, String sessionKey) {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT position,completed FROM history WHERE session=? AND kind=? AND id=?", new String[] { sessionKey, it.type, it.id })) {
			// Returns 0 both when there is no row and when the item is marked completed, so a
			// finished item has no resume position.
			if (cursor.moveToFirst() && cursor.getInt(1) == 0) return cursor.getLong(0);
		}
		return 0;
	}

	public synchronized void deleteHistory(String sessionKey, String kind) {
		// A null kind deletes the whole history for the session; any other value deletes only rows
		// of that kind.
		getWritableDatabase().delete("history", kind == null ? "session=?" : "session=? AND kind=?", kind == null ? new String[] { sessionKey } : new String[] { sessionKey, kind });
	}

	public synchronized ArrayList<StreamItem> getHistory(String sessionKey, String kind, boolean inProgress) {
		ArrayList<StreamItem> items = new ArrayList<>();
		StringBuilder query = new StringBuilder("SELECT kind,item,position,duration FROM history WHERE session=?");
		ArrayList<String> args = new ArrayList<>();
		args.add(sessionKey);
		if (kind != null) {
			query.append(" AND kind=?");
			args.add(kind);
		}
		// An in-progress row is not live, has a position above 0 and is not completed.
		if (inProgress) query.append(" AND kind!='live' AND position>0 AND completed=0");
		// Returns at most the 1000 most recently accessed rows.
		query.append(" ORDER BY accessed DESC LIMIT 1000");
		try (Cursor cursor = getReadableDatabase().rawQuery(query.toString(), args.toArray(new String[0]))) {
			// The try is inside the loop, so a row whose item is not valid JSON is logged and
			// skipped while later rows still load.
			while (cursor.moveToNext()) try {
				StreamItem it = new StreamItem(cursor.getString(0), new JSONObject(cursor.getString(1)));
				it.watchedMs = cursor.getLong(2);
				it.durationMs = cursor.getLong(3);
				items.add(it);
			} catch (JSONException e) {
				Log.w("MaxPlay", "Registro de histórico inválido");
			}
		}
		return items;
	}

	public synchronized boolean isFavorite(StreamItem it, String sessionKey) {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM favorites WHERE session=? AND kind=? AND id=?", new String[] { sessionKey, it.type, it.id })) {
			return cursor.moveToFirst();
		}
	}

	/**
	 * isFavorite takes the same reentrant lock, so the check and the insert or delete that follows
	 * are not split by another synchronized call.
	 */
	public synchronized void toggleFavorite(StreamItem it, String sessionKey) {
		if (isFavorite(it, sessionKey)) {
			getWritableDatabase().delete("favorites", "session=? AND kind=? AND id=?", new String[] { sessionKey, it.type, it.id });
		} else {
			ContentValues values = new ContentValues();
			values.put("session", sessionKey);
			values.put("kind", it.type);
			values.put("id", it.id);
			values.put("item", it.json.toString());
			getWritableDatabase().insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * Returns ids for one kind only, or an empty set when none are saved.
	 */
	public synchronized HashSet<String> getFavoriteIds(String sessionKey, String kind) {
		HashSet<String> ids = new HashSet<>();
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM favorites WHERE session=? AND kind=?", new String[] { sessionKey, kind })) {
			while (cursor.moveToNext()) ids.add(cursor.getString(0));
		}
		return ids;
	}
}
