/* Stand-in for the list library's pending item change: the old and the new holder (either may be null) and the move between them. */
package unnamed;

public final class PendingChange {
    public final BaseViewHolder oldHolder;
    public final BaseViewHolder newHolder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public PendingChange(BaseViewHolder oldHolder, BaseViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
