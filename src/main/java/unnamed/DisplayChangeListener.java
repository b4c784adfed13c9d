/*
 * Re-applies the default display's current state to the owning DisplayController whenever that
 * display changes. Changes to other displays, and displays being added or removed, are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
   public final DisplayController owner;
   public final DisplayManager displayManager;

   public DisplayChangeListener(DisplayController owner, DisplayManager displayManager) {
      this.owner = owner;
      this.displayManager = displayManager;
   }

   @Override
   public final void onDisplayAdded(int displayId) {
   }

   @Override
   public final void onDisplayChanged(int displayId) {
      if (displayId == Display.DEFAULT_DISPLAY) {
         // The Display is fetched from the manager again on every change rather than kept.
         Display display = this.displayManager.getDisplay(Display.DEFAULT_DISPLAY);
         DisplayController.applyDisplay(this.owner, display);
      }
   }

   @Override
   public final void onDisplayRemoved(int displayId) {
   }
}
