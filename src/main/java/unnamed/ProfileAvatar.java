package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows the picture loaded for imageKey over its whole area; DrawableTarget hands it the drawable.
 */
public final class ProfileAvatar extends View {
    public Drawable drawable;
    public String imageKey;

    public ProfileAvatar(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until a drawable has been handed over.
        if (drawable != null) {
            // Bounds are set on every draw, so the picture follows size changes and is stretched
            // to fill the whole view.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
