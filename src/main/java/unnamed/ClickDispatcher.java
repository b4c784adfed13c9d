/*
 * Forwards a view click to its ClickTarget; both switch branches call handle exactly once, so the
 * stored kind does not change the outcome.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final ClickTarget target;

    public ClickDispatcher(ClickTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        ClickTarget t = this.target;
        switch (kind) {
            case 0:
                t.handle();
                return;
            default:
                t.handle();
        }
    }
}
