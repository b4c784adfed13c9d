/* Stand-in for the player's playlist timeline: the timelines of the playlist's entries, one after another. */
package unnamed;

/**
 * Looks up windows and periods through the child timelines in order, offsetting indexes by earlier
 * children.
 */
public final class TimelineSnapshot extends Timeline {
    public final Timeline[] windows;

    public TimelineSnapshot(Timeline[] windows) {
        this.windows = windows;
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (Timeline timeline : windows) {
            count += timeline.getWindowCount();
        }
        return count;
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (Timeline timeline : windows) {
            count += timeline.getPeriodCount();
        }
        return count;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        int offset = 0;
        for (Timeline timeline : windows) {
            int index = timeline.getIndexOfPeriod(uid);
            if (index >= 0) {
                return offset + index;
            }
            offset += timeline.getPeriodCount();
        }
        return -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        for (Timeline timeline : windows) {
            if (periodIndex < timeline.getPeriodCount()) {
                return timeline.getUidOfPeriod(periodIndex);
            }
            periodIndex -= timeline.getPeriodCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        for (Timeline timeline : windows) {
            if (windowIndex < timeline.getWindowCount()) {
                // The window keeps its own timeline's period indexes in this stub, unlike the
                // media library's concatenated timeline, which shifts them past earlier periods.
                return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
            }
            windowIndex -= timeline.getWindowCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int windowOffset = 0;
        for (Timeline timeline : windows) {
            if (periodIndex < timeline.getPeriodCount()) {
                timeline.getPeriod(periodIndex, period, setIds);
                period.windowIndex += windowOffset;
                return period;
            }
            periodIndex -= timeline.getPeriodCount();
            windowOffset += timeline.getWindowCount();
        }
        throw new IndexOutOfBoundsException();
    }
}
