/* Stand-in for the UI library's accessibility action wrapper: the platform action it wraps. */
package unnamed;

public final class ActionHolder {
    public final Object action;

    public ActionHolder(Object action) {
        this.action = action;
    }
}
