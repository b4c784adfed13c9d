/*
 * Passes the context and hue to BackgroundView and adds nothing else.
 */
package unnamed;

import android.content.Context;

public final class TintedNoticeView extends BackgroundView {
  public TintedNoticeView(Context context, int hue) {
    super(context, hue);
  }
}
