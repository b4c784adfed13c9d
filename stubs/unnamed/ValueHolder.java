/* Stand-in for a library's two-value holder; a renderer's read leaves the format it got in second. */
package unnamed;

public class ValueHolder {
    public Object first;
    public Object second;

    public void clear() {
        first = null;
        second = null;
    }
}
