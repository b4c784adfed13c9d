package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class FocusKeyListener implements View.OnKeyListener {
  public final int id;
  public final Object target;

  public FocusKeyListener(Object obj, int i) {
    this.id = i;
    this.target = obj;
  }

  @Override // android.view.View.OnKeyListener
  public final boolean onKey(View view, int i, KeyEvent keyEvent) {
    switch (this.id) {
      case 0:
        ScaledEditText scaledEditText = (ScaledEditText) this.target;
        // Action 0 is key-down, so key-up events are never consumed. Codes 23 and 66 are the D-pad
        // center and Enter keys, 19 and 20 D-pad up and down.
        if (keyEvent.getAction() == 0) {
          if (i == 23 || i == 66) {
            scaledEditText.performClick();
            return true;
          }
          if (i == 19 || i == 20) {
            int i2 = 130;
            if (i == 19) {
              i2 = 33;
            }
            View focusSearch2 = scaledEditText.focusSearch(i2);
            // With no view in that direction the event is not consumed, and default handling runs.
            if (focusSearch2 != null) {
              focusSearch2.requestFocus();
              return true;
            }
          }
        }
        return false;
      default:
        VideosScreen videosScreen = (VideosScreen) this.target;
        if (keyEvent.getAction() == 0 && i == 20) {
          VideoRow relatedRow = videosScreen.relatedRow;
          if (relatedRow != null) {
            relatedRow.focusItem(0);
          }
          // Down is consumed even when there is no related row.
          return true;
        }
        return false;
    }
  }
}
