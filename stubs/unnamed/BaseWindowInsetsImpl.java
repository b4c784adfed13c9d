/* Stand-in for the UI library's window insets implementation base: the host wrapper, the platform insets and the root insets they belong to. */
package unnamed;

import android.view.WindowInsets;

public abstract class BaseWindowInsetsImpl {
    public final InsetsResult host;
    public final WindowInsets platformInsets;
    public InsetsResult owner;

    public BaseWindowInsetsImpl(InsetsResult host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public abstract InsetsResult consumeStableInsets();

    public abstract InsetsResult consumeSystemWindowInsets();

    public abstract EdgeInsets getStableInsets();

    public abstract boolean isConsumed();

    public abstract void setStableInsets(EdgeInsets insets);

    public void setOwner(InsetsResult owner) {
        this.owner = owner;
    }
}
