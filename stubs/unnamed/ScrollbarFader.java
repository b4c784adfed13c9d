/* Stand-in for the list library's fast scroller as its hide step sees it: the show/hide animator and the state (1 showing, 2 shown, 3 hiding). */
package unnamed;

import android.animation.ValueAnimator;

public final class ScrollbarFader {
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int state;
}
