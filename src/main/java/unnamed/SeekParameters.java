/*
 * Holds how far before and after a requested position a seek may land, and resolves a request
 * against two candidate sync points. With both tolerances at 0, as in ZERO, the position is
 * returned unchanged. Otherwise the tolerance window is clamped against long overflow, and the
 * in-window sync point nearest the request wins, with ties going to the first. When neither sync
 * point is in range, the window's lower bound is returned.
 */
package unnamed;

public final class SeekParameters {
    public static final SeekParameters ZERO = new SeekParameters(0, 0);
    public final long toleranceAfterUs;
    public final long toleranceBeforeUs;

    static {
        new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
        new SeekParameters(Long.MAX_VALUE, 0);
        new SeekParameters(0, Long.MAX_VALUE);
    }

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        // Negative tolerances are rejected; Long.MAX_VALUE is allowed and, through the overflow
        // clamps, stretches that side to the end of the long range.
        Checks.checkArgument(toleranceBeforeUs >= 0);
        Checks.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public final long resolveSeekPosition(long positionUs, long firstSyncUs, long secondSyncUs) {
        long afterUs = this.toleranceAfterUs;
        long beforeUs = this.toleranceBeforeUs;
        if (beforeUs == 0 && afterUs == 0) {
            return positionUs;
        }
        int sdkInt = AndroidVersion.SDK_INT;
        long minPositionUs = positionUs - beforeUs;
        // clamp on overflow
        if (((positionUs ^ beforeUs) & (positionUs ^ minPositionUs)) < 0) {
            minPositionUs = Long.MIN_VALUE;
        }
        long maxPositionUs = positionUs + afterUs;
        // Addition overflowed when the result's sign differs from both operands; for example,
        // positionUs 10 with afterUs Long.MAX_VALUE wraps negative and is clamped to
        // Long.MAX_VALUE.
        if (((positionUs ^ maxPositionUs) & (afterUs ^ maxPositionUs)) < 0) {
            maxPositionUs = Long.MAX_VALUE;
        }
        boolean firstInRange = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
        boolean secondInRange = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
        if (firstInRange && secondInRange) {
            // A tie goes to firstSyncUs: position 5000 with syncs 4000 and 6000 returns 4000.
            return Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs) ? firstSyncUs : secondSyncUs;
        }
        if (firstInRange) {
            return firstSyncUs;
        }
        if (secondInRange) {
            return secondSyncUs;
        }
        // With no sync point in range, the window's lower edge is returned: position 5000,
        // tolerances 500 and 500, and syncs 1000 and 9000 give 4500.
        return minPositionUs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekParameters.class != obj.getClass()) {
            return false;
        }
        SeekParameters seekParameters = (SeekParameters) obj;
        return this.toleranceBeforeUs == seekParameters.toleranceBeforeUs && this.toleranceAfterUs == seekParameters.toleranceAfterUs;
    }

    public final int hashCode() {
        // Only the low 32 bits of each tolerance feed the hash, which still keeps equal objects
        // hashing equal.
        return ((int) this.toleranceAfterUs) + (((int) this.toleranceBeforeUs) * 31);
    }
}
