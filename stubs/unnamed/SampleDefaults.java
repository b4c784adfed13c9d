/* Stand-in for the media library's MP4 default sample values: the sample description a fragment's samples use. */
package unnamed;

public final class SampleDefaults {
    public final int descriptionIndex;

    public SampleDefaults(int descriptionIndex) {
        this.descriptionIndex = descriptionIndex;
    }
}
