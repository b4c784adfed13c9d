package unnamed;

/** What tells a clicked card's place in its row, so that focus can come back to it. */
public interface PageSource {
    /**
     * The card's index in its row, used to restore focus.
     */
    int currentPage();
}
