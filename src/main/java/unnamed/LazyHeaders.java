/*
 * Keeps a map from header name to a list of StringHeaderFactory entries, wrapped unmodifiable. On
 * the first getHeaders call it joins each list into one comma-separated value. The joined map is
 * built once under double-checked locking on a volatile field and then cached unmodifiable.
 * Equality, hashing and toString use only the source map.
 */
package unnamed;

import android.text.TextUtils;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements DefaultHeaders {

    public final Map headers;

    public volatile Map<String, String> combinedHeaders;

    public LazyHeaders(Map map) {
        this.headers = DesugarCollections.unmodifiableMap(map);
    }

    @Override
    public final Map getHeaders() {
        if (this.combinedHeaders == null) {
            synchronized (this) {
                // Checked again inside the lock so threads that both passed the first check build
                // the map only once.
                if (this.combinedHeaders == null) {
                    this.combinedHeaders = DesugarCollections.unmodifiableMap(buildHeaderMap());
                }
            }
        }
        return this.combinedHeaders;
    }

    public final HashMap buildHeaderMap() {
        HashMap map = new HashMap();
        // Each value must be a List of StringHeaderFactory; other element types fail with
        // ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List value = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = value.size();
            for (int i = 0; i < size; i++) {
                String headerValue = ((StringHeaderFactory) value.get(i)).value;
                // Empty or null values are skipped without adding a separator: ["a", "", "b"]
                // becomes "a,b".
                if (!TextUtils.isEmpty(headerValue)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(headerValue);
                }
            }
            String string = sb.toString();
            // A header whose values are all empty is left out of the result entirely.
            if (!TextUtils.isEmpty(string)) {
                map.put(entry.getKey(), string);
            }
        }
        return map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LazyHeaders) {
            return this.headers.equals(((LazyHeaders) obj).headers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
}
