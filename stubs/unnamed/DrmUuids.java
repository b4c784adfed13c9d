/* Stand-in for the media library's DRM scheme ids: the empty id of no scheme. */
package unnamed;

import java.util.UUID;

public final class DrmUuids {
    public static final UUID defaultUuid = new UUID(0L, 0L);

    private DrmUuids() {
    }
}
