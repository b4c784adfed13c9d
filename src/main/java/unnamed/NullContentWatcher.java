/*
 * Declares no members, adding nothing beyond what ContentWatcher itself defines.
 */
package unnamed;

public final class NullContentWatcher implements ContentWatcher {
}
