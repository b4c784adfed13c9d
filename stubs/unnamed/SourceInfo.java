/* Stand-in for the source type a media item names; no caller reads it. */
package unnamed;

public final class SourceInfo {
}
