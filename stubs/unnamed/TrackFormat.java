/* Stand-in for the media library's track format, under the name renderers take it. */
package unnamed;

public final class TrackFormat extends MediaFormat {
    public TrackFormat(FormatBuilder builder) {
        super(builder);
    }
}
