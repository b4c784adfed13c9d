/* Stand-in for a library's provider of built objects: builds one from its parts on each call. */
package unnamed;

public interface BoundsCallback {
    Object buildSnapshot();
}
