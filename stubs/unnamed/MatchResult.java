/* Stand-in for a library's match outcome constant: no match (0) or match (1). */
package unnamed;

public final class MatchResult {
    public final int value;

    public MatchResult(int value) {
        this.value = value;
    }
}
