/* Stand-in for the bundled HTTP library's call, as its event listeners and cancellers see it. */
package unnamed;

public interface Call {
    void cancel();
}
