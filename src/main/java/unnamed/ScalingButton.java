/*
 * Button that passes all text through DisplayText.normalize and scales plain setTextSize values by
 * DisplayScale.scaledDensity, applied in pixels.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

public final class ScalingButton extends Button {

    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // TextView's other setText overloads delegate to this one, so normalization covers them
        // too.
        super.setText(DisplayText.normalize(charSequence), bufferType);
    }

    @Override
    public final void setTextSize(float f) {
        // Callers pass unscaled sizes: 15 at scale factor 2
        // gives 30 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScale.scaledDensity(getContext()) * f);
    }

    public ScalingButton(Context context) {
        super(context);
    }
}
