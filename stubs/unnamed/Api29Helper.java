/* Stand-in for the UI library's API 29 helper: the accessibility delegate a view holds. */
package unnamed;

import android.view.View;

public final class Api29Helper {
    private Api29Helper() {
    }

    public static View.AccessibilityDelegate getDelegate(View view) {
        return view.getAccessibilityDelegate();
    }
}
