/* Stand-in for a library's provider of the compact built object: the parts it is made from. */
package unnamed;

public final class CompactConfigSource {
    public final Object part;
    public final Object context;

    public CompactConfigSource(Object part, Object context) {
        this.part = part;
        this.context = context;
    }
}
