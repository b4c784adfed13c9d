/*
 * Wraps a platform View.AccessibilityDelegate and forwards accessibility callbacks to it. If no
 * delegate is given, it uses a shared instance of the platform's base delegate. Most methods are
 * direct pass-throughs. performAction adds two extra lookups: custom actions stored in a view tag,
 * which are tried before the delegate, and clickable spans stored in a second tag, which are tried
 * after it. The bridge is created once in the constructor, holds a reference back to this wrapper,
 * and lives as long as it does.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.streamplayplus.tv.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * Shared by every instance built with the no-argument constructor; the platform base class
     * supplies the standard accessibility behaviour.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final AccessibilityBridge bridge;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        // delegate is assigned before the bridge is built, so it is already set when `this` is
        // handed over.
        this.bridge = new AccessibilityBridge(this);
    }

    public boolean dispatchPopulateEvent(View host, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public CallbackAdapter createNodeProvider(View host) {
        AccessibilityNodeProvider provider = DelegateHelper.getNodeProvider(this.delegate, host);
        // A delegate that supplies no node provider makes this method return null, so callers must
        // handle the null case.
        if (provider != null) {
            return new CallbackAdapter(provider, 1);
        }
        return null;
    }

    public void sendInitializeEvent(View host, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeNodeInfo(View host, AccessibilityHost info) {
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    public void populateEvent(View host, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean requestSendEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAction(View host, int action, Bundle arguments) {
        // The tag holds ActionHolder entries whose action field is an AccessibilityAction; a view
        // without the tag is treated as having no custom actions.
        List actions = (List) host.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.EMPTY_LIST;
        }
        // Linear search by action id; found stops at the first match, or equals actions.size()
        // when none matches (for example, 3 entries with no match leaves found at 3).
        int found = 0;
        for (; found < actions.size()
                && ((AccessibilityNodeInfo.AccessibilityAction) ((ActionHolder) actions.get(found)).action).getId() != action; found++) {}
        // A matching action from the tag list goes first, then the delegate. The clickable-span path
        // runs only when both declined, the action is the span action, and arguments are present.
        boolean handled = found < actions.size() && ((ActionHolder) actions.get(found)).perform(host, arguments);
        // Short-circuit: the delegate is asked only when no tag action matched or the matching one
        // returned false.
        handled = handled || DelegateHelper.performAction(this.delegate, host, action, arguments);
        if (!handled && action == R.id.accessibility_action_clickable_span && arguments != null) {
            // A missing key yields -1; SparseArray.get then returns null for that id and the
            // method ends with false.
            int spanId = arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray clickableSpans = (SparseArray) host.getTag(R.id.tag_accessibility_clickable_spans);
            if (clickableSpans != null) {
                // Spans are held weakly, so a collected span reads as null here and the click is
                // skipped.
                Reference reference = (WeakReference) clickableSpans.get(spanId);
                if (reference != null) {
                    ClickableSpan span = (ClickableSpan) reference.get();
                    if (span != null) {
                        // Only click the span if it is still part of the node's current text
                        CharSequence text = host.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spans;
                        if (text instanceof Spanned) {
                            // Collects every ClickableSpan over the whole text, from 0 to length.
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        } else {
                            spans = null;
                        }
                        for (int index = 0; spans != null && index < spans.length; index++) {
                            // Compared with equals against each current span; the first match is
                            // clicked and the method returns true.
                            if (span.equals(spans[index])) {
                                span.onClick(host);
                                return true;
                            }
                        }
                    }
                }
            }
            // Any lookup that fails on the clickable-span path ends here, because both earlier
            // handlers have already declined.
            return false;
        }
        return handled;
    }

    public void sendEvent(View host, int eventType) {
        this.delegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendEventUnchecked(View host, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(host, event);
    }
}
