package unnamed;

import android.content.Context;
import android.widget.EditText;

public final class ScaledEditText extends EditText {
   public ScaledEditText(Context context) {
      super(context);
   }

   /**
    * Unit 0 is pixels: e.g. 10 at density 2.0 gives 20 px.
    */
   @Override
   public final void setTextSize(float size) {
      super.setTextSize(0, DisplayScale.density(this.getContext()) * size);
   }
}
