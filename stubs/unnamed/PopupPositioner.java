/* Stand-in for the UI library's popup layout: a title bar and an action bar over a body and a footer, laid out collapsed when the anchor is too small for them. */
package unnamed;

import android.view.View;

public class PopupPositioner {
    public final View anchor;
    public View titleBar;
    public View actionBar;
    public View body;
    public View footer;
    public boolean collapsed;

    public PopupPositioner(View anchor) {
        this.anchor = anchor;
    }

    /** The width that view asks for, or 0 without one. */
    public static int measureWidth(View view) {
        if (view == null) {
            return 0;
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }
}
