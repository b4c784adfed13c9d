package unnamed;

/** The catalogue screen's actions: 0 leaving it, 1 coming back to it, 2 and 4 "Início", 3 and 5 the search text changed. */
public final class CategoryScreenAction implements Runnable {
    public final CategoryScreen screen;
    public final int kind;

    public CategoryScreenAction(CategoryScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                screen.onHide();
                return;
            case 1:
                screen.onShow();
                return;
            case 2:
            case 4:
                screen.activity.showHome();
                return;
            default:
                screen.refresh();
        }
    }
}
