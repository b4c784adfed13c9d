/* Stand-in for the media library's Vorbis comment header: the comments, each "KEY=value". */
package unnamed;

public final class VorbisComments {
    public final String[] comments;

    public VorbisComments(String[] comments) {
        this.comments = comments;
    }

    /** An image library loader factory goes by this name too (CallbackAdapter kind 23, which builds a CommentsLoader on it). */
    public VorbisComments(int kind) {
        this((String[]) null);
    }
}
