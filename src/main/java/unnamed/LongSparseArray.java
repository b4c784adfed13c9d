/*
 * A sparse map from long keys to values, held in parallel arrays and bounded by size. A slot
 * holding TOMBSTONE counts as removed; garbage signals that such slots may exist, and gc compacts
 * them away. toString compacts before printing. clone gives the copy its own arrays but shares the
 * stored values.
 */
package unnamed;

public final class LongSparseArray implements Cloneable {
    public static final Object TOMBSTONE = new Object();

    public boolean garbage;

    /**
     * gc compacts with two indices, o reading and i writing, and keeps the surviving entries in
     * order. Example: values [A, TOMBSTONE, B] with size 3 become [A, B, null] with size 2. Key
     * slots past the new size keep stale values.
     */
    public final void gc() {
        int i = 0;
        int o = 0;

        int count = this.size;
        long[] keys = this.keys;
        Object[] values = this.values;
        while (o < count) {
            Object val = values[o];
            if (val != TOMBSTONE) {
                if (o != i) {
                    keys[i] = keys[o];
                    values[i] = val;
                    values[o] = null;
                }
                i++;
            }
            o++;
        }
        this.garbage = false;
        this.size = i;
    }

    public int size;
    public long[] keys;
    public Object[] values;

    @Override
    public final Object clone() {
        try {
            LongSparseArray c = (LongSparseArray) super.clone();
            // Cloning an array is shallow, so the copy can be changed structurally on its own
            // while the value objects stay shared.
            c.keys = this.keys.clone();
            c.values = this.values.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String toString() {
        if (this.garbage) gc();

        int n = this.size;
        if (n <= 0) return "{}";
        // The initial capacity estimates 28 characters per entry.
        StringBuilder sb = new StringBuilder(n * 28);
        sb.append('{');
        for (int i = 0; i < this.size; ++i) {
            if (i > 0)
                sb.append(", ");
            if (this.garbage) gc();
            sb.append(this.keys[i]);
            sb.append('=');
            if (this.garbage) gc();
            Object val = this.values[i];
            // An entry that holds this map prints as "(this Map)" to avoid endless recursion.
            if (val != this)
                sb.append(val);
            else
                sb.append("(this Map)");
        }
        sb.append('}');
        return sb.toString();
    }
}
