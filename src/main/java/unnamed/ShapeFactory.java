package unnamed;

import android.graphics.drawable.GradientDrawable;

/** Plain shapes for backgrounds. */
public final class ShapeFactory {
    private ShapeFactory() {}

    /** A rectangle with corners of radius px, filled with fill and, when stroke is not 0, a 2 px border of that colour. */
    public static GradientDrawable rounded(int radius, int fill, int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(fill);
        // A stroke of 0 means no border, so a fully transparent border cannot be asked for.
        if (stroke != 0) {
            shape.setStroke(2, stroke);
        }
        return shape;
    }
}
