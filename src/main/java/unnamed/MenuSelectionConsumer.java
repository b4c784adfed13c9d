/*
 * Opens a content screen on MainActivity for a menu choice i; selection decides between two menus
 * that number their items differently.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

import j$.util.function.IntConsumer$_CC;

import java.util.function.IntConsumer;

public final class MenuSelectionConsumer implements IntConsumer {
    public final int selection;
    public final MainActivity activity;

    public MenuSelectionConsumer(MainActivity mainActivity, int i) {
        this.selection = i;
        this.activity = mainActivity;
    }

    @Override
    public final void accept(int i) {
        MainActivity mainActivity = this.activity;
        switch (this.selection) {
            // Selection 0: choice 2 opens live TV, 0 opens movies and any other value series, each
            // shown as a top-level screen.
            case 0:
                BaseScreen category;
                if (i == 2) {
                    category = new LiveTvScreen(mainActivity);
                } else {
                    String str;
                    if (i == 0) {
                        str = "movie";
                    } else {
                        str = "series";
                    }
                    category = new CategoryScreen(mainActivity, str, false);
                }
                category.isTopLevel = true;
                category.show();
                return;
            // Any other selection opens favourites, filtered by "fav" before show: 0 is live TV, 1
            // is movies and anything else is series from createScreen.
            default:
                BaseScreen show;
                if (i == 0) {
                    show = new LiveTvScreen(mainActivity);
                } else {
                    String str2;
                    if (i == 1) {
                        str2 = "movie";
                    } else {
                        str2 = "series";
                    }
                    show = mainActivity.createScreen(str2, false);
                }
                show.filter = "fav";
                show.show();
                return;
        }
    }

    /**
     * Chains intConsumer after this one through the desugared default andThen.
     */
    public IntConsumer andThen(IntConsumer intConsumer) {
        int selection = this.selection;
        return IntConsumer$_CC.$default$andThen(this, intConsumer);
    }
}
