/* Stand-in for the playback session manager's reusable window and period, filled by timeline lookups. */
package unnamed;

public final class TimelineHolder {
    public final TimelineWindow window = new TimelineWindow();
    public final Period period = new Period();
}
