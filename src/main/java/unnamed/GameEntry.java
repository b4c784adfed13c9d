package unnamed;

import java.util.List;

/** One game of the sports feeds: its league, teams, start, state (1 live, 2 upcoming, 3 finished), score and the channels that show it. */
public final class GameEntry {
    public final String id, league, logoUrl, homeTeam, awayTeam, homeLogo, awayLogo, score;
    public final long startMs;
    public final int status;
    public final boolean hasScore;
    public final List<TeamItem> channels;

    public GameEntry(String id, String league, String logoUrl, String homeTeam, String awayTeam, String homeLogo, String awayLogo,
            long startMs, int status, String score, List<TeamItem> channels) {
        this.id = id;
        this.league = league;
        this.logoUrl = logoUrl;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.homeLogo = homeLogo;
        this.awayLogo = awayLogo;
        this.startMs = startMs;
        // 1 is live, 2 upcoming and 3 finished. FeaturedView treats any value but 1 and 2 as
        // finished.
        this.status = status;
        this.score = score;
        // score must not be null. An empty string means no score.
        this.hasScore = !score.isEmpty();
        this.channels = channels;
    }
}
