/* Stand-in for the panel client's URL type: only the path segments, parsed from the URL. */
package unnamed;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

public final class M3uUrl {
    public final List<String> pathSegments;

    public M3uUrl(List<String> pathSegments) {
        this.pathSegments = pathSegments;
    }

    public static M3uUrl parse(String url) {
        String path = URI.create(url).getPath();
        return new M3uUrl(Arrays.asList((path.isEmpty() ? "/" : path).substring(1).split("/", -1)));
    }
}
