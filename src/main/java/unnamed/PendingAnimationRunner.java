/*
 * Runs one batch of queued item animations for an ItemAnimatorImpl, where mode selects moves,
 * changes or additions. For each item, the holder is recorded in one of the owner's animation
 * lists. A ViewPropertyAnimator is then started with the owner's duration for that kind, and a
 * listener holding the holder, view and animator is attached. After the batch, the list is cleared
 * in place and removed from the owner's matching pending queue.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class PendingAnimationRunner implements Runnable {
    public final ItemAnimatorImpl owner;
    // 0: pending moves, 1: pending changes, otherwise pending additions
    public final int mode;
    /**
     * Cleared in place when the run finishes, so any other reference to this list sees it empty
     * afterwards.
     */
    public final ArrayList items;

    public PendingAnimationRunner(ItemAnimatorImpl itemAnimatorImpl, ArrayList items, int mode) {
        this.mode = mode;
        this.owner = itemAnimatorImpl;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ItemAnimatorImpl itemAnimatorImpl;
        // Used only by the default branch; the other branches keep their own counters.
        int additionIndex = 0;
        ArrayList arrayList = this.items;
        switch (this.mode) {
            case 0:
                // Size is read once, so items appended during the run are cleared at the end
                // without being animated.
                int moveCount = arrayList.size();
                int moveIndex = 0;
                while (true) {
                    itemAnimatorImpl = this.owner;
                    if (moveIndex < moveCount) {
                        PendingMove pendingMove = (PendingMove) arrayList.get(moveIndex);
                        BaseViewHolder baseViewHolder = pendingMove.holder;
                        int fromX = pendingMove.fromX;
                        int fromY = pendingMove.fromY;
                        int toX = pendingMove.toX;
                        int toY = pendingMove.toY;
                        itemAnimatorImpl.getClass();
                        View itemView = baseViewHolder.itemView;
                        // Each axis with a nonzero delta is animated to translation 0; for
                        // example, moving from (10,40) to (10,100) gives deltaX 0 and deltaY 60,
                        // so only translationY is animated.
                        int deltaX = toX - fromX;
                        int deltaY = toY - fromY;
                        if (deltaX != 0) {
                            itemView.animate().translationX(0.0f);
                        }
                        if (deltaY != 0) {
                            itemView.animate().translationY(0.0f);
                        }
                        ViewPropertyAnimator animate = itemView.animate();
                        // The holder is recorded before start, so the owner counts it as running
                        // from the moment the animator begins.
                        itemAnimatorImpl.additionAnimations.add(baseViewHolder);
                        // Both deltas, the view and the same animator go to ViewAnimate, so its
                        // listener can reach them when the move ends.
                        ViewAnimate viewAnimate = new ViewAnimate(itemAnimatorImpl, baseViewHolder, deltaX, itemView, deltaY, animate);
                        animate.setDuration(itemAnimatorImpl.moveDuration).setListener(viewAnimate).start();
                        moveIndex++;
                    } else {
                        // Runs only after every item counted at the start has been started.
                        arrayList.clear();
                        itemAnimatorImpl.pendingMoves.remove(arrayList);
                        return;
                    }
                }
            case 1:
                int changeCount = arrayList.size();
                int changeIndex = 0;
                while (true) {
                    itemAnimatorImpl = this.owner;
                    if (changeIndex < changeCount) {
                        PendingChange pendingChange = (PendingChange) arrayList.get(changeIndex);
                        ArrayList changeAnimations = itemAnimatorImpl.changeAnimations;
                        long changeDuration = itemAnimatorImpl.changeDuration;
                        BaseViewHolder oldHolder = pendingChange.oldHolder;
                        // Either holder may be null, and each side is animated only when its view
                        // is present.
                        View oldView = oldHolder == null ? null : oldHolder.itemView;
                        BaseViewHolder newHolder = pendingChange.newHolder;
                        View newView = newHolder != null ? newHolder.itemView : null;
                        if (oldView != null) {
                            ViewPropertyAnimator duration = oldView.animate().setDuration(changeDuration);
                            changeAnimations.add(pendingChange.oldHolder);
                            // The old view slides by the change's delta while fading to alpha 0;
                            // for example, fromX 0 and toX 50 move it 50 px right.
                            duration.translationX(pendingChange.toX - pendingChange.fromX);
                            duration.translationY(pendingChange.toY - pendingChange.fromY);
                            // The last argument is 0 here and 1 for the new view, so one listener
                            // class serves both sides.
                            duration.alpha(0.0f).setListener(new ChangeAnimatorListener(itemAnimatorImpl, pendingChange, duration, oldView, 0)).start();
                        }
                        if (newView != null) {
                            ViewPropertyAnimator newAnimator = newView.animate();
                            changeAnimations.add(pendingChange.newHolder);
                            // The new view returns to translation 0 and full alpha over the same
                            // duration as the old view, so the two cross-fade in step.
                            newAnimator.translationX(0.0f).translationY(0.0f).setDuration(changeDuration).alpha(1.0f).setListener(new ChangeAnimatorListener(itemAnimatorImpl, pendingChange, newAnimator, newView, 1)).start();
                        }
                        changeIndex++;
                    } else {
                        arrayList.clear();
                        itemAnimatorImpl.pendingChanges.remove(arrayList);
                        return;
                    }
                }
            default:
                int additionCount = arrayList.size();
                while (true) {
                    itemAnimatorImpl = this.owner;
                    if (additionIndex < additionCount) {
                        // Additions are stored as plain holders, not as wrapper records.
                        BaseViewHolder addedHolder = (BaseViewHolder) arrayList.get(additionIndex);
                        itemAnimatorImpl.getClass();
                        View addedView = addedHolder.itemView;
                        ViewPropertyAnimator addAnimator = addedView.animate();
                        itemAnimatorImpl.addAnimations.add(addedHolder);
                        AddAnimatorListener addAnimatorListener = new AddAnimatorListener(itemAnimatorImpl, addedHolder, addedView, addAnimator);
                        // Fades in by animating only alpha to 1; a view already at alpha 1 shows
                        // no visible change.
                        addAnimator.alpha(1.0f).setDuration(itemAnimatorImpl.addDuration).setListener(addAnimatorListener).start();
                        additionIndex++;
                    } else {
                        // Same end-of-batch cleanup as the move and change branches.
                        arrayList.clear();
                        itemAnimatorImpl.pendingAdditions.remove(arrayList);
                        return;
                    }
                }
        }
    }
}
