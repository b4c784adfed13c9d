/* Stand-in for the UI library's accessibility node info wrapper: the platform node info it wraps. */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityHost {
    public final AccessibilityNodeInfo info;

    public AccessibilityHost(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
