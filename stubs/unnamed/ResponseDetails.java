/* Stand-in for the HTTP library's response as its event listener sees it: the status code. */
package unnamed;

public class ResponseDetails {
    public final int code;

    public ResponseDetails(int code) {
        this.code = code;
    }
}
