/* Stand-in for the media library's position holder: where an extractor asks the load to continue reading. */
package unnamed;

public final class PositionHolder {
    public long position;

    public PositionHolder(long position) {
        this.position = position;
    }
}
