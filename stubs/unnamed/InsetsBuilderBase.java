/* Stand-in for the UI library's window insets builder base: the insets a builder sets and the wrapper it builds. */
package unnamed;

public abstract class InsetsBuilderBase {
    public abstract void setSystemWindowInsets(EdgeInsets insets);

    public abstract void setStableInsets(EdgeInsets insets);

    public abstract InsetsResult build();

    /** Applies insets set by type; this app sets none by type, so nothing is pending. */
    public void applyPending() {
    }
}
