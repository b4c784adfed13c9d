/* Stand-in for the image library's model loader factory: builds a loader, given the registry of the others. */
package unnamed;

public interface LoaderFactory {
    Loader createRenderer(LoaderRegistry registry);
}
