package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public final class ScalingButton extends Button {

    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // Text is normalized before the button stores it.
        super.setText(DisplayText.normalize(charSequence), bufferType);
    }

    @Override
    public final void setTextSize(float f) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. Callers pass unscaled sizes: 15 at scale factor 2
        // gives 30 px.
        setTextSize(0, DisplayScale.scaledDensity(getContext()) * f);
    }

    public ScalingButton(Context context) {
        super(context);
    }
}
