/*
 * On each focus change, replaces the view's background with one built by the owner
 * LoginScreenBuilder and adds a fixed-colour stroke: scaled 3 units wide when focused, 2 when not.
 * While focused the view is raised to a scaled elevation of 8, and it returns to 0 otherwise.
 * rounded is passed through to the background builder.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class FocusBorderListener implements View.OnFocusChangeListener {
   public final boolean rounded;
   public final LoginScreenBuilder owner;

   public FocusBorderListener(LoginScreenBuilder owner, boolean rounded) {
      this.owner = owner;
      this.rounded = rounded;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      GradientDrawable background = this.owner.createBackground(hasFocus, this.rounded);
      LoginScreenBuilder builder = this.owner;
      float strokeWidth;
      if (hasFocus) {
         strokeWidth = 3.0F;
      } else {
         strokeWidth = 2.0F;
      }

      background.setStroke(builder.scaled(strokeWidth), -26352);
      view.setBackground(background);
      float elevation = 0.0F;
      if (hasFocus) {
         elevation = this.owner.scaled(8.0F);
      }

      view.setElevation(elevation);
   }
}
