/* Stand-in for the media library's load error info that a load error handler is given; no caller reads it. */
package unnamed;

public final class ErrorInfo {
}
