/*
 * Wraps a SparseBooleanArray and gives it value equality and a hash. From SDK 24 on it uses the
 * platform's own equals and hashCode, and below that a key-by-key fallback.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class FlagSet {
    public final SparseBooleanArray sparseFlags;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagSet)) {
            return false;
        }
        FlagSet arraySet = (FlagSet) obj;
        if (AndroidVersion.sdkInt >= 24) {
            return this.sparseFlags.equals(arraySet.sparseFlags);
        }
        if (this.sparseFlags.size() != arraySet.sparseFlags.size()) {
            return false;
        }
        // Below SDK 24, two sets are equal when their keys match index by index; the stored
        // booleans are not compared.
        for (int i = 0; i < this.sparseFlags.size(); i++) {
            if (getKey(i) != arraySet.getKey(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (AndroidVersion.sdkInt >= 24) {
            return this.sparseFlags.hashCode();
        }
        // The fallback hash starts from the size and folds in each key: keys 3 and 5 give
        // 2*31+3=65, then 65*31+5=2020.
        int size = this.sparseFlags.size();
        for (int i = 0; i < this.sparseFlags.size(); i++) {
            size = (size * 31) + getKey(i);
        }
        return size;
    }

    public FlagSet(SparseBooleanArray sparseFlags) {
        this.sparseFlags = sparseFlags;
    }

    public final int getKey(int index) {
        SparseBooleanArray sparseBooleanArray = this.sparseFlags;
        // The index is checked against the current size before keyAt reads it.
        Checks.checkIndex(index, sparseBooleanArray.size());
        return sparseBooleanArray.keyAt(index);
    }
}
