/*
 * Stand-in for the list library's default item animator, as far as its pending-animation runner
 * uses it: the batches of moves, changes and additions that wait to start, the holders animating
 * now, and the durations.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemAnimatorImpl {
    public long addDuration = 120L;
    public long moveDuration = 250L;
    public long changeDuration = 250L;
    public final ArrayList<ArrayList> pendingMoves = new ArrayList<>();
    public final ArrayList<ArrayList> pendingChanges = new ArrayList<>();
    public final ArrayList<ArrayList> pendingAdditions = new ArrayList<>();
    /** The holders moving now. */
    public final ArrayList<BaseViewHolder> additionAnimations = new ArrayList<>();
    public final ArrayList<BaseViewHolder> changeAnimations = new ArrayList<>();
    public final ArrayList<BaseViewHolder> addAnimations = new ArrayList<>();
}
