/* Stand-in for the media library's media metadata: what is known about what plays (its title). */
package unnamed;

import java.util.Objects;

public final class PlaybackMetadata {
    public static final PlaybackMetadata EMPTY = new PlaybackMetadata(new MetadataOutput());
    public final CharSequence title;

    public PlaybackMetadata(MetadataOutput builder) {
        this.title = builder.title;
    }

    public MetadataOutput buildUpon() {
        return new MetadataOutput().setTitle(title);
    }

    @Override
    public boolean equals(Object obj) {
        // This compares only the title, but the library compares every field.
        return obj instanceof PlaybackMetadata && Objects.equals(title, ((PlaybackMetadata) obj).title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title);
    }
}
