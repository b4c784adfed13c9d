/* Stand-in for the media library's extractor input, under the name the Ogg page reader takes. */
package unnamed;

public interface StreamInput extends ExtractorInput {
}
