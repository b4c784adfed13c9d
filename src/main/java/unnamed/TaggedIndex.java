/*
 * Pairs a SourceFilter with an int index, and holds a shared EMPTY ActionDef built with 17.
 */
package unnamed;

public final class TaggedIndex {

    public static final ActionDef EMPTY = new ActionDef(17);

    public final SourceFilter type;

    public final int index;

    public TaggedIndex(SourceFilter type, int index) {
        this.type = type;
        this.index = index;
    }
}
