/* Stand-in for a library's two-value holder; a renderer's read leaves the format it got in second, and an async list differ's config holds its diff executor and item callback. */
package unnamed;

public class ValueHolder {
    public Object first;
    public Object second;

    public void clear() {
        first = null;
        second = null;
    }

    public ValueHolder() {
    }

    public ValueHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
