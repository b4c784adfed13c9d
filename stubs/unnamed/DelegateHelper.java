/* Stand-in for the UI library's helpers that call a platform accessibility delegate: its node provider and its action handling. */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

public final class DelegateHelper {
    private DelegateHelper() {
    }

    public static AccessibilityNodeProvider getNodeProvider(View.AccessibilityDelegate delegate, View host) {
        return delegate.getAccessibilityNodeProvider(host);
    }

    public static boolean performAction(View.AccessibilityDelegate delegate, View host, int action, Bundle arguments) {
        return delegate.performAccessibilityAction(host, action, arguments);
    }
}
