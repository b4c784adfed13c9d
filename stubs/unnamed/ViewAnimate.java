/* Stand-in for the list library's move animation listener: when the move ends the view's offset is cleared and its holder stops counting as moving. */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimate extends AnimatorListenerAdapter {
    public final ItemAnimatorImpl owner;
    public final BaseViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animator;

    public ViewAnimate(ItemAnimatorImpl owner, BaseViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        owner.additionAnimations.remove(holder);
    }
}
