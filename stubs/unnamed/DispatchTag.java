/* Stand-in for the marker argument that picks DispatchRunnable2's video format constructor. */
package unnamed;

public final class DispatchTag {
}
