/* Stand-in for the media library's parser exception: input that does not follow its format. */
package unnamed;

import java.io.IOException;

public class ParserException extends IOException {
    public final boolean contentIsMalformed;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
    }

    public static ParserException create(String message, Throwable cause) {
        return new ParserException(message, cause, true);
    }

    /** Input that is malformed for its container format. */
    public static ParserException malformed(String message, Throwable cause) {
        return new ParserException(message, cause, true);
    }
}
