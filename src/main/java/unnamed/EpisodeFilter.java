package unnamed;

import java.util.function.Predicate;

/** Kind 1: the episodes of the series screen not yet watched through (its history says so). */
public final class EpisodeFilter implements Predicate<StreamItem> {
    public final SeriesDetailScreen screen;
    public final int kind;

    public EpisodeFilter(SeriesDetailScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public boolean test(StreamItem episode) {
        StreamItem watched = (StreamItem) screen.episodesById.get(episode.id);
        return watched == null || !WatchProgress.isCompleted(watched.watchedMs, watched.durationMs);
    }
}
