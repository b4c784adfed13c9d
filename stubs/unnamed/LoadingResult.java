/* Stand-in for the result type a track source's open gives; no caller reads it. */
package unnamed;

public final class LoadingResult {
}
