/* Stand-in for the source type TimeOrderedItem names; no caller reads it. */
package unnamed;

public final class SourceInfo {
}
