package unnamed;

import java.util.function.Predicate;

/** Matches the videos with the same id as the given one (kind 3: the videos screen's pool of seen videos). */
public final class SameVideoFilter implements Predicate<VideoItem> {
    public final VideoItem video;
    public final int kind;

    public SameVideoFilter(VideoItem video, int kind) {
        this.video = video;
        this.kind = kind;
    }

    @Override
    public boolean test(VideoItem other) {
        // Only the ids are compared, and kind plays no part in matching.
        return other.id.equals(video.id);
    }
}
