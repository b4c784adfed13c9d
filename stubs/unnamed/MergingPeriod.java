/* Stand-in for the media library's merging period: periods of several sources played together, whose track groups are merged once every child is prepared. */
package unnamed;

import java.util.List;

public class MergingPeriod implements LoadableSource {
    public final ChildPeriod[] children;
    public final Callback callback;
    /** Children not yet prepared; starts at their number. */
    public int pendingChildPrepareCount;
    public List<TrackGroupArray> trackGroups;

    public MergingPeriod(ChildPeriod[] children, Callback callback) {
        this.children = children;
        this.callback = callback;
        this.pendingChildPrepareCount = children.length;
    }

    public interface Callback extends LoadCallback {
        void onPrepared(MergingPeriod period);
    }
}
