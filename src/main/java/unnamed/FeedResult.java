package unnamed;

import java.util.List;

/** The games of one sports feed and when they were fetched (0: never). */
public final class FeedResult {
    /**
     * The list is kept as passed, so later changes to it show through here.
     */
    public final List<GameEntry> games;
    public final long timestamp;
    public final int kind;

    public FeedResult(List<GameEntry> games, long timestamp, int kind) {
        this.games = games;
        this.timestamp = timestamp;
        this.kind = kind;
    }
}
