/*
 * Timeline that always reports exactly one window and one period, whatever index is asked for. The
 * single period is identified by PlaceholderIds.UID, and both the window and the period report
 * unset times, apart from zero offsets.
 */
package unnamed;

/** Timeline with one window and one period, the window flagged as placeholder. */
public final class SingleItemTimeline extends Timeline {

  public final MediaItem window;

  public SingleItemTimeline(MediaItem window) {
    this.window = window;
  }

  @Override
  public int getWindowCount() {
    return 1;
  }

  @Override
  public int getIndexOfPeriod(Object key) {
    // The match is by reference, so only the PlaceholderIds.UID object itself maps to period 0.
    // Any other object, even an equal one, gives -1.
    return key == PlaceholderIds.UID ? 0 : -1;
  }

  @Override
  public Period getPeriod(int index, Period periodInfo, boolean retain) {
    // The index is ignored. The id and uid are filled in only when retain is true; otherwise both
    // are null.
    periodInfo.set(
        retain ? Integer.valueOf(0) : null,
        retain ? PlaceholderIds.UID : null,
        0,
        -9223372036854775807L,
        0L,
        AdPlaybackState.NONE,
        true);
    return periodInfo;
  }

  @Override
  public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
    Object uid = TimelineWindow.SINGLE_WINDOW_UID;
    // Every window index yields the same window, built around the stored MediaItem, and
    // isPlaceholder is then forced to true.
    window.set(
        this.window,
        null,
        -9223372036854775807L,
        -9223372036854775807L,
        -9223372036854775807L,
        false,
        true,
        null,
        0L,
        -9223372036854775807L,
        0,
        0L);
    window.isPlaceholder = true;
    return window;
  }

  @Override
  public Object getUidOfPeriod(int index) {
    return PlaceholderIds.UID;
  }

  @Override
  public int getPeriodCount() {
    return 1;
  }
}
