package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Clips a league row of the sports screen to its rounded corners (kind 1: 10 dp). */
public final class OutlineProvider extends ViewOutlineProvider {
    public final LeagueAdapter adapter;
    public final int kind;

    public OutlineProvider(LeagueAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The radius is 10 dp times kind, so kind 1 gives 10 dp and kind 0 gives square corners.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), adapter.host.layoutHelper.dp(10.0F * kind));
    }
}
