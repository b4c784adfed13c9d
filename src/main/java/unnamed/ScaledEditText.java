/*
 * EditText whose setTextSize(float) multiplies the size by DisplayScale.density and applies it in
 * pixels, so 16 at density 2 gives 32 px.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;

public final class ScaledEditText extends EditText {
   public ScaledEditText(Context context) {
      super(context);
   }

   @Override
   public final void setTextSize(float size) {
      super.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScale.density(this.getContext()) * size);
   }
}
