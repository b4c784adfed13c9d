/* Stand-in for the media library's load error handling policy: the least number of retries before a load error shows. */
package unnamed;

public class ErrorPolicy {
    /** -2147483648 asks for the load's own default; any other value overrides it. */
    public final int minRetryCount;

    public ErrorPolicy(int minRetryCount) {
        this.minRetryCount = minRetryCount;
    }

    /**
     * This returns the raw value; the media library resolves its default by dataType.
     */
    public int getMinRetryCount(int dataType) {
        return minRetryCount;
    }
}
