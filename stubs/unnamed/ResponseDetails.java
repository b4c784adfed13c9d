/* Stand-in for the bundled HTTP library's status line of a response, as event listeners see it. */
package unnamed;

public final class ResponseDetails {
    public final int code;

    public ResponseDetails(int code) {
        this.code = code;
    }
}
