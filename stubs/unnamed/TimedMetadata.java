/* Stand-in for the media library's metadata: entries and the presentation time they apply at. */
package unnamed;

public class TimedMetadata {
    public final long presentationTimeUs;
    public final MetadataEntry[] entries;

    public TimedMetadata(long presentationTimeUs, MetadataEntry[] entries) {
        this.presentationTimeUs = presentationTimeUs;
        this.entries = entries;
    }
}
