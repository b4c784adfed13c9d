/* Stand-in for one of the media library's I/O failures that a read or close declares. */
package unnamed;

import java.io.IOException;

public class RenderException extends IOException {
}
