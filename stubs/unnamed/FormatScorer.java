/* Stand-in for the media library's decoder ranking function: how well a candidate decoder fits (higher is better). */
package unnamed;

public interface FormatScorer {
    int score(Object candidate);
}
