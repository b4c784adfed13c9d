/* Stand-in for one period of a merging period: its track groups, known once it is prepared. */
package unnamed;

import java.util.List;

public class ChildPeriod {
    public List<TrackGroupArray> trackGroups;

    public void assertPrepared() {
        Checks.checkState(trackGroups != null);
    }
}
