/* Stand-in for a screen's first-focus request: the screen whose view takes focus once it is ready. */
package unnamed;

public final class FocusRequest {
    public final BaseScreen screen;

    public FocusRequest(BaseScreen screen) {
        this.screen = screen;
    }
}
