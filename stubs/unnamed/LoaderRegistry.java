/* Stand-in for the image library's registry of model loader factories, handed to each factory. */
package unnamed;

public interface LoaderRegistry {
}
