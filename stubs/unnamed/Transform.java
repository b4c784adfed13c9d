/* Stand-in for the collection library's function as the list transform takes it: usable by either list view. */
package unnamed;

public interface Transform extends Mapper {
}
