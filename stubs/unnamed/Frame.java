/* Stand-in for the image library's resource: a decoded value (bitmap, drawable) with its class, its size in bytes and its release; transformations take and give it. */
package unnamed;

public interface Frame extends CachedResource {
    Object get();

    Class getResourceClass();
}
