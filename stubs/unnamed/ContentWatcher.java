/* Stand-in for the library's content observer interface (no members are called). */
package unnamed;

public interface ContentWatcher {
}
