/*
 * Abstract MetadataEntry that carries only a label, which toString returns. It reports no wrapped
 * format or bytes, and subclasses may override populateMetadata and describeContents.
 */
package unnamed;

public abstract class BaseTrack implements MetadataEntry {
    public final String label;

    public BaseTrack(String label) {
        this.label = label;
    }

    @Override
    public final MediaFormat getWrappedFormat() {
        return null;
    }

    @Override
    public void populateMetadata(MetadataOutput output) {
    }

    @Override
    public final byte[] getWrappedBytes() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
