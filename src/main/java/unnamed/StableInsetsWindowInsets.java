/*
 * Wraps a platform WindowInsets and reports its stable insets as an EdgeInsets value, built once
 * and then cached. The consume methods return new results built from the platform's consumed
 * insets. setStableInsets overwrites the cache directly.
 */
package unnamed;

import android.view.WindowInsets;

public class StableInsetsWindowInsets extends BaseWindowInsetsImpl {
    public EdgeInsets stableInsetsCache = null;

    public StableInsetsWindowInsets(final InsetsResult insets, final WindowInsets builder) {
        super(insets, builder);
    }


    @Override
    public InsetsResult consumeStableInsets() {
        // The new result wraps a fresh platform object and does not carry this cache.
        return InsetsResult.create(this.platformInsets.consumeStableInsets(), null);
    }

    @Override
    public InsetsResult consumeSystemWindowInsets() {
        return InsetsResult.create(this.platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final EdgeInsets getStableInsets() {
        // The cache is filled only on first read; after setStableInsets(null), the next read
        // rebuilds it from the platform values.
        if (this.stableInsetsCache == null) {
            this.stableInsetsCache = EdgeInsets.of(this.platformInsets.getStableInsetLeft(), this.platformInsets.getStableInsetTop(), this.platformInsets.getStableInsetRight(), this.platformInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(final EdgeInsets insets) {
        this.stableInsetsCache = insets;
    }
}
