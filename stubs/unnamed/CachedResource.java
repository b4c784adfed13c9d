/* Stand-in for the image library's resource as its memory cache sees it: a size to count and a release to run when it is evicted. */
package unnamed;

public interface CachedResource {
    int getSize();

    void recycle();
}
