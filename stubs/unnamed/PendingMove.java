/* Stand-in for the list library's pending item move: the holder and where its view moves from and to. */
package unnamed;

public final class PendingMove {
    public final BaseViewHolder holder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public PendingMove(BaseViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
