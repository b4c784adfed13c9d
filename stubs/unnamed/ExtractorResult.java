/* Stand-in for the media library's Ogg setup data: the format and the seeker that the stream headers give. */
package unnamed;

public final class ExtractorResult {
    public MediaFormat format;
    public Object seekMap;
}
