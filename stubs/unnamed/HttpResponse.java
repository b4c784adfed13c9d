/* Stand-in for the bundled HTTP library's response, under the name the panel client uses. */
package unnamed;

public final class HttpResponse extends Response {
    HttpResponse(okhttp3.Response response) {
        super(response);
    }
}
