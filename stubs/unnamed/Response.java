/* Stand-in for the HTTP library's response, as far as the media files name it. */
package unnamed;

public class Response {
}
