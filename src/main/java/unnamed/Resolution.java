/*
 * Immutable width and height pair compared by value, where -1 in either dimension means unknown,
 * as in UNSET.
 */
package unnamed;

public final class Resolution {
	public static final Resolution UNSET = new Resolution(-1, -1);

	static {
		new Resolution(0, 0);
	}

	public final int width;
	public final int height;

	public Resolution(final int width, final int height) {
		// Negative sizes other than -1 throw.
		Checks.checkArgument((width == -1 || width >= 0) && (height == -1 || height >= 0));
		this.width = width;
		this.height = height;
	}

	@Override
	public final boolean equals(final Object o) {
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}
		if (o instanceof Resolution) {
			final Resolution resolution = (Resolution) o;
			if (this.width == resolution.width && this.height == resolution.height) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		final int width = this.width;
		// Swaps the width's 16-bit halves before the XOR with height, so 1x2 hashes to 65538 and
		// 2x1 to 131073.
		return (width << 16 | width >>> 16) ^ this.height;
	}

	@Override
	public final String toString() {
		return this.width + "x" + this.height;
	}
}
