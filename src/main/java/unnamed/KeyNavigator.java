/*
 * Handles D-pad key presses on a HomeScreen view by moving focus to the neighbor view configured
 * for that direction. A direction with a null neighbor, any other key, or any non-down action
 * returns false, so default handling applies.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class KeyNavigator implements View.OnKeyListener {
    public final HomeScreen owner;
    public final View left;
    public final View right;
    public final View up;
    public final View down;

    public KeyNavigator(HomeScreen owner, View left, View right, View up, View down) {
        this.owner = owner;
        this.left = left;
        this.right = right;
        this.up = up;
        this.down = down;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View target = null;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) target = this.left;
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) target = this.right;
            else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) target = this.up;
            else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) target = this.down;

            if (target != null) {
                HomeScreen screen = this.owner;
                // The series list is entered through focusItem(0, 0) rather than a plain
                // requestFocus, and the event is consumed.
                if (target == screen.seriesList) {
                    screen.focusItem(0, 0);
                    return true;
                }
                // If the target is hidden or disabled, focus does not move but the event is still
                // consumed, so focus stays where it is instead of falling to default search.
                if (target.isShown() && target.isEnabled()) {
                    target.requestFocus();
                    if (screen.navButtons.contains(target) || screen.headerFocus.contains(target)) {
                        // When focus lands on a nav button or header view, a HomeAction with code
                        // 17 is posted to the scroll view, so it runs after this key event
                        // finishes.
                        screen.scrollView.post(new HomeAction(screen, 17));
                    }
                }
                return true;
            }
        }
        return false;
    }
}
