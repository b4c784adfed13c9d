/*
 * Holds a fixed array of ad groups and renders it for equality, hashing and debugging; NONE is the
 * instance with no groups. Negative group indices resolve to a shared placeholder group built once
 * in the static block, while other indices read the array directly.
 */
package unnamed;

import java.util.Arrays;

public final class AdPlaybackState {
    public final int adGroupCount;
    public final AdGroup[] adGroups;
    public static final AdPlaybackState NONE;
    public static final AdGroup placeholderGroup;

    public AdPlaybackState(AdGroup[] adGroups) {
        int length = adGroups.length;
        this.adGroupCount = length;
        this.adGroups = adGroups;
    }

    /**
     * Indices of adGroupCount or above throw ArrayIndexOutOfBoundsException; only negative indices
     * map to the placeholder.
     */
    public final AdGroup getAdGroup(int adGroupIndex) {
        if (adGroupIndex < 0) return placeholderGroup;
        return this.adGroups[adGroupIndex];
    }

    /**
     * Returns false for every index. For the last index it first fetches the group, and getClass
     * throws NullPointerException if that array slot is null.
     */
    public final boolean isLastGroupPending(int adGroupIndex) {
        if (adGroupIndex != this.adGroupCount - 1) {
            return false;
        }
        final AdGroup adGroup = this.getAdGroup(adGroupIndex);
        adGroup.getClass();
        return false;
    }
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AdPlaybackState.class != o.getClass()) {
            return false;
        }
        final AdPlaybackState adPlaybackState = (AdPlaybackState)o;
        int sdkInt = SessionConstants.SDK_INT;

        boolean b;
        // Arrays.equals compares the groups element by element with their own equals, so two
        // states built from distinct but equal arrays are equal.
        if (this.adGroupCount == adPlaybackState.adGroupCount && Arrays.equals(this.adGroups, adPlaybackState.adGroups)) {
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }
    @Override
    public final int hashCode() {
        // Both terms come from adGroups, which keeps the hash consistent with equals. For NONE,
        // Arrays.hashCode of an empty array is 1 and (0 * 29791 + 1) * 961 is 961, giving 962.
        return Arrays.hashCode(this.adGroups) + (this.adGroupCount * 29791 + 1) * 961;
    }
    @Override
    public final String toString() {
        // Values not stored here print as fixed values: a null id and zero positions. Each ad gets
        // a one-letter state: 0 is '_', 1 'R', 2 'S', 3 'P', 4 '!', and anything else '?'. A group
        // with states {1, 3} and durations {5, 7} prints as adGroup(timeUs=0, ads=[ad(state=R,
        // durationUs=5), ad(state=P, durationUs=7)]).
        final StringBuilder sb = new StringBuilder();
        sb.append("AdPlaybackState(adsId=");
        sb.append((String) null);
        sb.append(", adResumePositionUs=");
        sb.append(0);
        sb.append(", adGroups=[");
        for (int i = 0; i < this.adGroups.length; ++i) {
            sb.append("adGroup(timeUs=");
            sb.append(0);
            sb.append(", ads=[");
            this.adGroups[i].getClass();
            for (int j = 0; j < this.adGroups[i].states.length; ++j) {
                sb.append("ad(state=");
                switch (this.adGroups[i].states[j]) {
                    case 0:
                        sb.append('_');
                        break;
                    case 1:
                        sb.append('R');
                        break;
                    case 3:
                        sb.append('P');
                        break;
                    default:
                        sb.append('?');
                        break;
                    case 2:
                        sb.append('S');
                        break;
                    case 4:
                        sb.append('!');
                        break;
                }
                sb.append(", durationUs=");
                // durationsUs is read at the states index, so it must be at least as long as
                // states.
                sb.append(this.adGroups[i].durationsUs[j]);
                sb.append(')');
                if (j < this.adGroups[i].states.length - 1) {
                    sb.append(", ");
                }
            }
            sb.append("])");
            if (i < this.adGroups.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("])");
        return sb.toString();
    }

    static {
        NONE = new AdPlaybackState(new AdGroup[0]);
        final int length = 0;
        final AdGroup adGroup = new AdGroup(-1, -1, new int[length], new MediaPeriodInfo[length], new long[length]);
        final int[] states = adGroup.states;
        final int length2 = states.length;
        // The padding target is max(0, length) with a length of 0, so both copies are empty and
        // the fill calls change nothing. The placeholder therefore ends up with empty arrays and
        // the base group's count.
        final int max = Math.max(0, length2);
        final int[] copy = Arrays.copyOf(states, max);
        Arrays.fill(copy, length2, max, 0);
        final long[] durationsUs = adGroup.durationsUs;
        final int length3 = durationsUs.length;
        final int max2 = Math.max(0, length3);
        final long[] copy2 = Arrays.copyOf(durationsUs, max2);
        Arrays.fill(copy2, length3, max2, -9223372036854775807L);
        placeholderGroup = new AdGroup(0, adGroup.count, copy, Arrays.copyOf(adGroup.mediaPeriods, length), copy2);
        SessionConstants.field(1);
        SessionConstants.field(2);
        SessionConstants.field(3);
        SessionConstants.field(4);
    }
}
