/*
 * Turns a click on a span of text into an accessibility action. onClick packs this span's id into
 * a Bundle under a fixed key and passes the stored action and that bundle to performAction on the
 * host's info object.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityHost host;
    public final int action;

    public AccessibleClickableSpan(int spanId, AccessibilityHost host, int action) {
        this.spanId = spanId;
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        int action = this.action;
        host.info.performAction(action, bundle);
    }
}
