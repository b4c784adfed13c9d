/* Stand-in for the media library's metadata decoder: turns a metadata sample into entries, or null. */
package unnamed;

public interface MetadataDecoder {
    TimedMetadata decode(MetadataBuffer buffer);
}
