/* Stand-in for the media library's clock, as far as the frame scheduler names it: the system clock. */
package unnamed;

public class Clock {
    public static final Clock DEFAULT = new Clock();
}
