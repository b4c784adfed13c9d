/* Stand-in for the list library's add animation listener: when the fade-in ends the view is opaque and its holder stops counting as added. */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AddAnimatorListener extends AnimatorListenerAdapter {
    public final ItemAnimatorImpl owner;
    public final BaseViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public AddAnimatorListener(ItemAnimatorImpl owner, BaseViewHolder holder, View view, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    /**
     * No add-finished callback is sent here, unlike the list library.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        view.setAlpha(1.0F);
        owner.addAnimations.remove(holder);
    }
}
