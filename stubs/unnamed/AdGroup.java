/* Stand-in for the media library's ad group: its time, ad count and each ad's state, media and duration. */
package unnamed;

import java.util.Arrays;

public final class AdGroup {
    public final long timeUs;
    public final int count;
    public final int[] states;
    public final MediaPeriodInfo[] mediaPeriods;
    public final long[] durationsUs;

    public AdGroup(long timeUs, int count, int[] states, MediaPeriodInfo[] mediaPeriods, long[] durationsUs) {
        this.timeUs = timeUs;
        this.count = count;
        this.states = states;
        this.mediaPeriods = mediaPeriods;
        this.durationsUs = durationsUs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdGroup other = (AdGroup) obj;
        // The library's ad group also compares its content resume offset and server-side insertion
        // flag; this stub has neither.
        return timeUs == other.timeUs && count == other.count && Arrays.equals(states, other.states)
                && Arrays.equals(mediaPeriods, other.mediaPeriods) && Arrays.equals(durationsUs, other.durationsUs);
    }

    @Override
    public int hashCode() {
        return ((31 * count + (int) (timeUs ^ (timeUs >>> 32))) * 31 + Arrays.hashCode(states)) * 31 + Arrays.hashCode(durationsUs);
    }
}
