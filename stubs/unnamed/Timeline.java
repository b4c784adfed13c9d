/* Stand-in for the media library's timeline: the windows and periods of what is played, looked up by index or uid. */
package unnamed;

public abstract class Timeline {
    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    /** The index of the period with this uid, or -1. */
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window) {
        return getWindow(windowIndex, window, 0);
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /** The period with this uid. */
    public final Period getPeriod(Object uid, Period period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }
}
