package unnamed;

/** Timeline with one window and one period, the window flagged as placeholder. */
public final class SingleItemTimeline extends gn0 {

  /**
   * Every window lookup reports this single item.
   */
  public final h30 window;

  public SingleItemTimeline(h30 window) {
    this.window = window;
  }

  @Override
  public int h() {
    return 1;
  }

  @Override
  public int b(Object key) {
    // Only the placeholder uid maps to period 0; any other key is not found.
    return key == PlaceholderIds.UID ? 0 : -1;
  }

  @Override
  public en0 f(int index, en0 periodInfo, boolean retain) {
    // The index is ignored because there is only one period; ids are filled in only when retain is
    // true.
    periodInfo.h(
        retain ? Integer.valueOf(0) : null,
        retain ? PlaceholderIds.UID : null,
        0,
        -9223372036854775807L,
        0L,
        b1.c,
        true);
    return periodInfo;
  }

  @Override
  public fn0 m(int windowIndex, fn0 window, long defaultPositionProjectionUs) {
    Object uid = fn0.p;
    window.b(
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
    // The window is marked as a placeholder after it is filled.
    window.j = true;
    return window;
  }

  @Override
  public Object l(int index) {
    return PlaceholderIds.UID;
  }

  @Override
  public int o() {
    return 1;
  }
}
