/* Stand-in for the list library's change animation listener (0 the old view, 1 the new one): when it ends the view is back in place and shown, and its holder stops counting as changing. */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ChangeAnimatorListener extends AnimatorListenerAdapter {
    public final ItemAnimatorImpl owner;
    public final PendingChange change;
    public final ViewPropertyAnimator animator;
    public final View view;
    public final int kind;

    public ChangeAnimatorListener(ItemAnimatorImpl owner, PendingChange change, ViewPropertyAnimator animator, View view, int kind) {
        this.owner = owner;
        this.change = change;
        this.animator = animator;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        // The list library also reports the change finished; this stub doesn't.
        owner.changeAnimations.remove(kind == 0 ? change.oldHolder : change.newHolder);
    }
}
