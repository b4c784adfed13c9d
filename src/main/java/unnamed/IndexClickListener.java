package unnamed;

import android.view.View;

/** A click on entry index: kind 0 runs that one of the Runnable[] target, kind 1 shows that banner of the HomeScreen target. */
public final class IndexClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object target;

    public IndexClickListener(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the banner path.
        if (kind == 0) {
            ((Runnable[]) target)[index].run();
            return;
        }
        HomeScreen home = (HomeScreen) target;
        // The index is stored before updateBanner so the banner is redrawn for the clicked entry.
        home.selectedIndex = index;
        home.updateBanner();
    }
}
