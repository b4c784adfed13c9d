package unnamed;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** Answers every external entity of a guide document with empty text, so parsing never fetches one. */
public final class SilentEntityResolver implements EntityResolver {
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // A new empty reader on every call; publicId and systemId are not read.
        return new InputSource(new StringReader(""));
    }
}
