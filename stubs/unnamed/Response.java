/* Stand-in for the HTTP library's request/response object handed to listeners and transports (no members are called here). */
package unnamed;

public class Response {
}
