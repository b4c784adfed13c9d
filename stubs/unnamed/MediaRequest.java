/* Stand-in for the request type a resolver is given; no caller reads it. */
package unnamed;

public final class MediaRequest {
}
