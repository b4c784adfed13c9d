/*
 * Value key built from a mode, two counts and a byte array, with equality and hashing defined over
 * all four fields so that it can index hash-based maps.
 */
package unnamed;

import java.util.Arrays;

public final class ContentKey {
    public final int mode;
    public final int primaryCount;
    public final byte[] key;
    public final int secondaryCount;

    public ContentKey(int mode, int primaryCount, int secondaryCount, byte[] key) {
        this.mode = mode;
        this.key = key;
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ContentKey.class != obj.getClass()) {
            return false;
        }
        ContentKey contentKey = (ContentKey) obj;
        // Arrays.equals compares the key bytes by content, so two instances that hold separate
        // arrays with equal bytes are equal, and a null key equals only another null key.
        return this.mode == contentKey.mode && this.primaryCount == contentKey.primaryCount && this.secondaryCount == contentKey.secondaryCount && Arrays.equals(this.key, contentKey.key);
    }

    @Override
    public final int hashCode() {
        // Folds in the same four fields as equals with the usual 31 multiplier, hashing the array
        // by content so that equal keys hash alike.
        return ((((Arrays.hashCode(this.key) + (this.mode * 31)) * 31) + this.primaryCount) * 31) + this.secondaryCount;
    }
}
