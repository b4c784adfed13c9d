/* Stand-in for the UI library's overflow menu: a view whose popup shows above it, offset pixels in from its right edge. */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class OverflowMenu extends FrameLayout {
    public final PopupWindow popup;
    public int offset;

    public OverflowMenu(Context context, PopupWindow popup) {
        super(context);
        this.popup = popup;
    }

    /** Sizes the popup to its content again, at least as wide as the menu. */
    public void reposition() {
        popup.getContentView().measure(0, 0);
        popup.setWidth(Math.max(getWidth(), popup.getContentView().getMeasuredWidth()));
    }
}
