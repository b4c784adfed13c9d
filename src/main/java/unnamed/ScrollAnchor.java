/*
 * Mutable holder pairing a RecyclerView with scroll deltas, offsets and a pending flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollAnchor {
    public RecyclerView recycler;
    public int deltaY;
    public int offsetX;
    public int offsetY;
    public boolean hasPending;
}
