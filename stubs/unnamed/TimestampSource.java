/* Stand-in for the media library's timestamp adjuster, which a section reader only hands on to its output. */
package unnamed;

public final class TimestampSource {
}
