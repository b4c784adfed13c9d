/*
 * Reads and sets a view's accessibility delegate. On API 29 and later the read goes through
 * Api29Helper. On older platforms it reads the private View field by reflection, caches the Field
 * in a static, and sets a flag after any failure so the lookup is not retried. The setter relies
 * on that reader so a view whose delegate is an AccessibilityBridge is never left with no
 * delegate.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AccessibilityHelper {
    /**
     * Set once any reflective step throws; after that, getAccessibilityDelegate returns null on
     * older platforms without trying again.
     */
    public static boolean fieldLookupFailed;
    public static Field accessibilityDelegateField;

    static {
        new AtomicInteger(1);
        fieldLookupFailed = false;
        new WeakHashMap<View, String>();
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        if (Build.VERSION.SDK_INT >= 29) {
			return Api29Helper.getDelegate(view);
        }
        // Older platforms only expose the delegate through reflection
        if (!fieldLookupFailed) {
            try {
                if (accessibilityDelegateField == null) {
                    // Resolved on the first pre-29 call and reused afterwards; setAccessible is
                    // needed because the field is not public.
                    Field declaredField = View.class.getDeclaredField("mAccessibilityDelegate");
                    accessibilityDelegateField = declaredField;
					declaredField.setAccessible(true);
                }
                Object obj = accessibilityDelegateField.get(view);
                // A field holding null or some other type yields null instead of a cast failure.
                if (obj instanceof View.AccessibilityDelegate) {
                    return (View.AccessibilityDelegate) obj;
                }
                return null;
            } catch (Throwable e) {
                fieldLookupFailed = true;
                return null;
            }
        }
        return null;
    }

    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat accessibilityDelegateCompat) {
        // Clearing a view whose current delegate is an AccessibilityBridge installs a
        // fresh AccessibilityDelegateCompat instead of null.
        if (accessibilityDelegateCompat == null && getAccessibilityDelegate(view) instanceof AccessibilityBridge) {
            accessibilityDelegateCompat = new AccessibilityDelegateCompat();
        }
        // The platform receives the compat object's bridge, not the compat object itself; a null
        // compat clears the delegate.
        view.setAccessibilityDelegate(accessibilityDelegateCompat == null ? null : accessibilityDelegateCompat.bridge);
    }
}
