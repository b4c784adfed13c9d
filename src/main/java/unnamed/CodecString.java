/*
 * Turns the profile and level bits of a Dolby Vision configuration into a codec string such as
 * hev1.08.06. It also joins an iterator's elements into a builder with the stored value between
 * them. The one-argument constructor rejects null; the two-argument one stores the value as given.
 */
package unnamed;

import j$.util.Objects;

import java.io.IOException;
import java.util.Iterator;

public final class CodecString {

	// Builds a Dolby Vision codec string from the profile and level bits.
	public static CodecString parseCodec(
			final ParsableByteArray data) {
		data.skipBytes(2);
		int tmp = data.readUnsignedByte();
		// The profile is the upper seven bits of the third byte. That byte's lowest bit becomes
		// bit 5 of the level, above the top five bits of the next byte. Example: bytes 0x10, 0x30
		// give profile 8 and level 6.
		final int dvProfile = tmp >> 1;
		final int dvLevel = data.readUnsignedByte() >> 3 & 0x1F | (tmp & 1) << 5;

		String dvCodecPrefix;
		if (dvProfile == 4 || dvProfile == 5
				|| dvProfile == 7) {
			dvCodecPrefix = "dvhe";
		} else if (dvProfile == 8) {
			dvCodecPrefix = "hev1";
		} else if (dvProfile == 9) {
			dvCodecPrefix = "avc3";
		} else {
			// Profiles other than 4, 5, 7, 8 and 9 yield null.
			return null;
		}
		return new CodecString(
				new StringBuilder()
						.append(dvCodecPrefix)
						.append(".0")
						.append(dvProfile)
						.append(dvLevel >= 10 ? "." : ".0")
						.append(dvLevel)
						.toString(),
				false);
	}

	public final String value;

	public CodecString(
			final String value ) {
		Objects.requireNonNull(value);
		this.value = value;
	}

	public void appendTo(
			final StringBuilder builder,
			final Iterator parts ) {
		try {
			// An empty iterator appends nothing, and the separator goes only between elements.
			if (parts.hasNext()) {
				Object part = parts.next();
				Objects.requireNonNull(part);
				((Appendable) builder).append(part instanceof CharSequence ? (CharSequence) part : part.toString());
				while (parts.hasNext()) {
					((Appendable) builder).append((CharSequence) value);
					Object next = parts.next();
					Objects.requireNonNull(next);
					((Appendable) builder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
				}
			}
		} catch (final IOException e) {
			throw new AssertionError(e);
		}
	}

	public CodecString(
			final String value,
			final boolean unchecked ) {
		this.value = value;
	}
}
