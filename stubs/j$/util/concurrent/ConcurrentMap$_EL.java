/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util.concurrent;

import java.util.concurrent.ConcurrentMap;

public final class ConcurrentMap$_EL {
    private ConcurrentMap$_EL() {}

    public static <K, V> V getOrDefault(ConcurrentMap<K, V> map, Object key, V defaultValue) {
        return map.getOrDefault(key, defaultValue);
    }
}
