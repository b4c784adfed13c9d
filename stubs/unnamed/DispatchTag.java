/* Stand-in for the marker argument that picks TargetAction's video format constructor. */
package unnamed;

public final class DispatchTag {
}
