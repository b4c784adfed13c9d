/*
 * Wraps a platform WindowInsets.Builder. Each inset setter converts its EdgeInsets with toInsets
 * and passes the result on, and build turns the finished WindowInsets into an InsetsResult.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderImpl extends InsetsBuilderBase {
    public final WindowInsets.Builder insetsBuilder;

    @Override
    public void setSystemWindowInsets(EdgeInsets insets) {
        insetsBuilder.setSystemWindowInsets( insets.toInsets());
    }

    @Override
    public void setStableInsets(EdgeInsets insets) {
        insetsBuilder.setStableInsets(insets.toInsets());
    }

    @Override
    public InsetsResult build() {
        // applyPending runs before the platform build, so anything it writes into insetsBuilder is
        // part of the built insets.
        applyPending();
        WindowInsets insets = insetsBuilder.build();
        InsetsResult result = InsetsResult.create(insets, null);
        // create gets null as its second argument, and the result's impl then has its owner set to
        // null.
        result.impl.setOwner(null);
        return result;
    }

    public WindowInsetsBuilderImpl() {
        this.insetsBuilder = InsetsBuilders.newInsetsBuilder();
    }
}
