package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.view.accessibility.AccessibilityNodeInfo;

import com.streamplayplus.tv.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    @Test
    public void clickableSpanClicksThroughItsNodeWithItsId() {
        View view = new View(RuntimeEnvironment.getApplication());
        AccessibilityNodeInfo node = view.createAccessibilityNodeInfo();
        new AccessibleClickableSpan(7, new AccessibilityHost(node), R.id.accessibility_action_clickable_span).onClick(view);
        List<Pair<Integer, Bundle>> performed = shadowOf(node).getPerformedActionsWithArgs();
        assertEquals(1, performed.size());
        assertEquals(R.id.accessibility_action_clickable_span, (int) performed.get(0).first);
        assertEquals(7, performed.get(0).second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }

    @Test
    public void theClickableSpanActionClicksOnlyASpanStillInTheText() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        boolean[] clicked = {false};
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clicked[0] = true;
            }
        };
        SpannableString text = new SpannableString("Termos de uso");
        text.setSpan(span, 0, 6, 0);
        view.setText(text);
        SparseArray<WeakReference<ClickableSpan>> spans = new SparseArray<>();
        spans.put(5, new WeakReference<>(span));
        view.setTag(R.id.tag_accessibility_clickable_spans, spans);
        AccessibilityHelper.setAccessibilityDelegate(view, new AccessibilityDelegateCompat());
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", 5);
        assertTrue(view.performAccessibilityAction(R.id.accessibility_action_clickable_span, arguments));
        assertTrue(clicked[0]);

        clicked[0] = false;
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", 6);
        assertFalse(view.performAccessibilityAction(R.id.accessibility_action_clickable_span, arguments));
        view.setText("Outro texto");
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", 5);
        assertFalse(view.performAccessibilityAction(R.id.accessibility_action_clickable_span, arguments));
        assertFalse(clicked[0]);

        // Other actions go to the platform's handling: a click reaches the view's listener.
        view.setOnClickListener(v -> clicked[0] = true);
        assertTrue(view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null));
        assertTrue(clicked[0]);
    }

    @Test
    public void aCustomActionInTheTagListIsPerformed() {
        View view = new View(RuntimeEnvironment.getApplication());
        boolean[] performed = {false};
        AccessibilityNodeInfo.AccessibilityAction action = new AccessibilityNodeInfo.AccessibilityAction(R.id.accessibility_custom_action_0, "Abrir");
        view.setTag(R.id.tag_accessibility_actions, Collections.singletonList(new ActionHolder(action, (host, arguments) -> performed[0] = true)));
        AccessibilityHelper.setAccessibilityDelegate(view, new AccessibilityDelegateCompat());
        assertTrue(view.performAccessibilityAction(R.id.accessibility_custom_action_0, null));
        assertTrue(performed[0]);
    }
}
