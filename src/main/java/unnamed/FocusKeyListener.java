/*
 * One key listener class serves two views, choosing behavior by id. For a text field it handles
 * center, enter and up/down keys; on the videos screen it sends a down press to the related row.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class FocusKeyListener implements View.OnKeyListener {
  public final int id;
  public final Object target;

  public FocusKeyListener(Object target, int id) {
    this.id = id;
    this.target = target;
  }

  @Override // android.view.View.OnKeyListener
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    switch (this.id) {
      case 0:
        ScaledEditText scaledEditText = (ScaledEditText) this.target;
        // Key-up events are never consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
          // Center or Enter clicks the field. Up or Down moves focus to the nearest view in that
          // direction and is consumed only when such a view exists; otherwise default handling
          // continues.
          if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            scaledEditText.performClick();
            return true;
          }
          if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            int direction = View.FOCUS_DOWN;
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
              direction = View.FOCUS_UP;
            }
            View next = scaledEditText.focusSearch(direction);
            if (next != null) {
              next.requestFocus();
              return true;
            }
          }
        }
        return false;
      default:
        VideosScreen videosScreen = (VideosScreen) this.target;
        // A down press is consumed even when there is no related row, so the default down search
        // never runs here; other keys pass through.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
          VideoRow relatedRow = videosScreen.relatedRow;
          if (relatedRow != null) {
            relatedRow.focusItem(0);
          }
          return true;
        }
        return false;
    }
  }
}
