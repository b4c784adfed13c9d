/* Stand-in for the media library's Vorbis comment header: the comments, each "KEY=value". */
package unnamed;

public final class VorbisComments {
    public final String[] comments;

    public VorbisComments(String[] comments) {
        this.comments = comments;
    }
}
