/* Stand-in for the HTTP library's HTTP/2 push observer, which refuses pushed streams. */
package unnamed;

public final class PushObserver {
}
