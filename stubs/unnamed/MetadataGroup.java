/* Stand-in for the media library's metadata as a decoder gives it: entries whose time the sample gives. */
package unnamed;

public final class MetadataGroup extends TimedMetadata {
    public MetadataGroup(MetadataEntry[] entries) {
        super(-9223372036854775807L, entries);
    }
}
