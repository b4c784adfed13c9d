/* Stand-in for the media library's media metadata builder: the fields that metadata entries fill in. */
package unnamed;

public class MetadataOutput {
    public CharSequence title;

    public MetadataOutput setTitle(CharSequence title) {
        this.title = title;
        return this;
    }
}
