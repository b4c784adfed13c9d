/* Stand-in for the image library's model loader, as its factories hand it out. */
package unnamed;

public interface Loader {
}
