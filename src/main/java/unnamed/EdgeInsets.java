/*
 * Immutable four-sided inset values with field-by-field equality, a shared all-zero instance, and
 * conversion to the platform Insets type.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {

    public static final EdgeInsets NONE = new EdgeInsets(0, 0, 0, 0);

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        // All-zero input returns the shared NONE instead of allocating a new object.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? NONE : new EdgeInsets(left, top, right, bottom);
    }

    public final Insets toInsets() {
        return InsetsCompat.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so any other type, including null, is never equal.
        if (obj == null || EdgeInsets.class != obj.getClass()) {
            return false;
        }
        EdgeInsets other = (EdgeInsets) obj;
        return this.bottom == other.bottom && this.left == other.left && this.right == other.right && this.top == other.top;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash: left=1, top=2, right=3, bottom=4 gives ((1*31+2)*31+3)*31+4
        // = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
    }
}
