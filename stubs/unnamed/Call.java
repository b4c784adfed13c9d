/* Stand-in for the HTTP library's call: a request on its way, which can be cancelled. */
package unnamed;

public interface Call {
    void cancel();
}
