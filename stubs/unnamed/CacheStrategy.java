/* Stand-in for the image library's disk cache strategies, as TypeFilter decides them. */
package unnamed;

public final class CacheStrategy {
    /** Keep the decoded, resized picture. */
    public static final TypeFilter RESOURCE = TypeFilter.ACCEPT_EXCEPT_3_5;

    private CacheStrategy() {}
}
