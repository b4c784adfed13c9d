package unnamed;

/** A row of a list of items. */
public final class ListEntry {
    /**
     * Fixed at construction, so a changed item needs a new entry, which ListDiffCallback then
     * treats as changed content.
     */
    public final StreamItem item;

    public ListEntry(StreamItem item) {
        this.item = item;
    }
}
