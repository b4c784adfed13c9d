/*
 * Declares a unit of work with a blocking load that may throw IOException and a cancel hook.
 */
package unnamed;

import java.io.IOException;

public interface Loadable {

    void cancel();

    void load() throws IOException;
}
