/* Stand-in for the media library's load event info that a load-error event carries; no listener reads it. */
package unnamed;

public final class LoadEventDetails {
}
