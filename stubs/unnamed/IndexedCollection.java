/* Stand-in for the collections library's array map: keys and values in parallel arrays, reached by index. */
package unnamed;

public class IndexedCollection {
    public Object[] keys;
    public Object[] values;
    public int count;

    public IndexedCollection(Object[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
        this.count = keys.length;
    }

    public Object keyAt(int index) {
        return keys[index];
    }

    public Object valueAt(int index) {
        return values[index];
    }

    public void removeAt(int index) {
        count--;
        System.arraycopy(keys, index + 1, keys, index, count - index);
        System.arraycopy(values, index + 1, values, index, count - index);
        keys[count] = null;
        values[count] = null;
    }
}
