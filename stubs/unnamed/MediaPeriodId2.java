/* Stand-in for the media library's extractor input, under the name the MP4 box reader takes. */
package unnamed;

public interface MediaPeriodId2 extends ExtractorInput {
}
