/* Stand-in for the image library's request headers: the header map that a URL load sends. */
package unnamed;

import java.util.Map;

public interface DefaultHeaders {
    Map getHeaders();
}
