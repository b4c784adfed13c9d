/*
 * Rectangle edges, with width as right minus left and height as bottom minus top.
 */
package unnamed;

public final class Bounds {
    public int top, bottom, left, right;
    public final int width()  { return this.right - this.left; }
    public final int height() { return this.bottom - this.top; }
}
