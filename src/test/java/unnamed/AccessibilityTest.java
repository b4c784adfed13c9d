package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.streamplayplus.tv.R;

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
}
