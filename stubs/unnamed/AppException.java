/* Stand-in for the library's base checked exception: a message and an optional cause. */
package unnamed;

public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
