/* Stand-in for an image library model loader built on the object it was made from. */
package unnamed;

public final class CommentsLoader implements Loader {
    public final VorbisComments source;

    public CommentsLoader(VorbisComments source) {
        this.source = source;
    }
}
