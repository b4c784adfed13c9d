/* Stand-in for a view group that puts focus back on the view it last had inside it. */
package unnamed;

import android.view.View;

public interface FocusTarget {
    void restoreFocus(View view);
}
