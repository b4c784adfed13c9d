/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

public final class Map$_EL {
    private Map$_EL() {}

    public static <K, V> V getOrDefault(java.util.Map<K, V> map, Object key, V defaultValue) {
        return map.getOrDefault(key, defaultValue);
    }
}
