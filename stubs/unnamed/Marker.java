/* Stand-in for the library's marker interface (no members are called). */
package unnamed;

public interface Marker {
}
