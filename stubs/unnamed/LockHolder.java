/* Stand-in for the HTTP library's push observer held by a connection (no members are called). */
package unnamed;

public final class LockHolder {
}
