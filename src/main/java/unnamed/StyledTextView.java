/*
 * A TextView that converts all text through DisplayText.toStyled and scales every text size by
 * DisplayScale.scaleFor before applying it.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public final class StyledTextView extends TextView {
  public StyledTextView(Context context) {
    super(context);
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(DisplayText.toStyled(text), type);
  }

  @Override
  public void setTextSize(float size) {
    // Sizes are set in raw pixels after scaling, so with a scale of 2 a size of 10 becomes 20 px.
    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScale.scaleFor(getContext()) * size);
  }
}
