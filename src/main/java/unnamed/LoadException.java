/*
 * An exception that wraps an IOException together with an error type. fromException classifies the
 * cause: SocketTimeoutException becomes 2002, any other InterruptedIOException becomes 1004, a
 * cleartext-not-permitted message becomes 2007, and anything else becomes 2001. The
 * SocketTimeoutException test must come first because that class is a subclass of
 * InterruptedIOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class LoadException extends BaseException {
    public final int errorCode;

    public LoadException(int type, int dataType, IOException cause) {
        // the generic code 2000 is reported as 2001 for this data type
        super(cause, type == 2000 && dataType == 1 ? 2001 : type);
        // The field named errorCode stores the dataType argument, not the error type passed to
        // super.
        this.errorCode = dataType;
    }

    public static LoadException fromException(int dataType, IOException cause) {
        String message = cause.getMessage();
        int errorType;
        if (cause instanceof SocketTimeoutException) {
            errorType = 2002;
        } else if (cause instanceof InterruptedIOException) {
            errorType = 1004;
        } else if (message != null && TextCase.lowerCase(message).matches("cleartext.*not permitted.*")) {
            errorType = 2007;
        } else {
            errorType = 2001;
        }
        if (errorType == 2007) {
            // Only the cleartext case returns a LoadErrorException with an explanatory message,
            // and that path ignores dataType.
            return new LoadErrorException(errorType, cause, "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted");
        }
        return new LoadException(errorType, dataType, cause);
    }

    public LoadException() {
        // With no cause, the error type is 2008 and the data type is 1.
        super(2008);
        this.errorCode = 1;
    }

    public LoadException(int type, IOException cause, String message) {
        // Unlike the first constructor, this one maps 2000 to 2001 for every data type.
        super(message, cause, type == 2000 ? 2001 : type);
        this.errorCode = 1;
    }
}
