/*
 * Renders the app's drawables on a 100 x 60 bitmap in a chosen state set and compares pixels at
 * fixed points. The 1920 x 1080 mdpi configuration with native graphics gives real pixels and a
 * known scale. The last test checks StyledTextView's text scaling and its joining of combining
 * marks, and the focus listeners ViewStyles installs on views and groups.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class DrawablesTest {
    static final int[] NONE = {};
    static final int[] FOCUSED = {android.R.attr.state_focused};
    static final int[] SELECTED = {android.R.attr.state_selected};

    /** Draws the drawable in the state on a 100 x 60 bitmap. */
    static Bitmap draw(Drawable drawable, int[] state) {
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 60);
        // Drawable.setState returns true only when the new state changes the drawable's look; an
        // empty state may change nothing, so false is accepted only then.
        assertTrue(drawable.setState(state) || state.length == 0);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void focusFramesDrawTheirStates() {
        FocusRingDrawable ring = new FocusRingDrawable(true, 0, false);
        // Pixel (1, 30) lies on the frame at the left edge, while (50, 30) in the middle differs
        // once the ring is selected.
        assertEquals(0xff625a4f, draw(ring, NONE).getPixel(1, 30));
        assertEquals(Colors.accent, draw(ring, FOCUSED).getPixel(1, 30));
        Bitmap selected = draw(ring, SELECTED);
        assertEquals(Colors.accent, selected.getPixel(1, 30));
        assertNotEquals(draw(ring, NONE).getPixel(50, 30), selected.getPixel(50, 30));

        GlowCardBackground card = new GlowCardBackground(0);
        // The card's edge color is compared as raw packed ARGB ints in both states.
        assertEquals(-11252412, draw(card, NONE).getPixel(1, 30));
        assertEquals(-1734903, draw(card, FOCUSED).getPixel(1, 30));

        BackgroundDrawable button = new BackgroundDrawable();
        assertEquals(Colors.accent, draw(button, FOCUSED).getPixel(1, 30));
        assertEquals(-1767148, draw(button, NONE).getPixel(1, 30));
    }

    @Test
    public void rippleBackgroundsFollowFocusAndSelection() {
        RippleBackground button = new RippleBackground(16, Color.BLUE, false, false, false);
        assertEquals(Color.BLUE, draw(button, NONE).getPixel(1, 30));
        assertEquals(Color.WHITE, draw(button, FOCUSED).getPixel(1, 30));
        // Selected without focus draws nothing.
        assertEquals(0, draw(new RippleBackground(16, Color.BLUE, false, false, true), NONE).getPixel(50, 30));

        RippleBackground card = new RippleBackground(0, false, Color.BLUE);
        // Just inside the edge, the card shows this color only when selected.
        assertNotEquals(-4111, draw(card, NONE).getPixel(2, 30));
        assertEquals(-4111, draw(card, SELECTED).getPixel(2, 30));
    }

    @Test
    public void iconsPickTheArtOfTheirTint() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's start hands the icon art its resources.
        IconBitmaps.resources = context.getResources();
        // The same "live" icon drawn with green and with gold shows that tint at its centre.
        assertEquals(0xFF22C55E, draw(new TintedIconDrawable("live", 60, ThemeColors.green, 2), NONE).getPixel(30, 30));
        assertEquals(0xFFF5B301, draw(new TintedIconDrawable("live", 60, ThemeColors.gold, 2), NONE).getPixel(30, 30));
        // The vector kind strokes in its tint.
        Bitmap plus = draw(new TintedIconDrawable("plus", 60, Color.RED, 0), NONE);
        assertEquals(Color.RED, plus.getPixel(30, 30));
        // The lock's shackle arcs over its body.
        assertEquals(Color.RED, draw(new TintedIconDrawable("lock", 60, Color.RED, 0), NONE).getPixel(50, 9));
    }

    @Test
    public void styledViewsScaleTheirTextAndReactToFocus() {
        Context context = RuntimeEnvironment.getApplication();
        StyledTextView text = new StyledTextView(context);
        text.setTextSize(20.0F);
        // 1920 x 1080 fits 1672 x 941 design units at min(1.148, 1.148).
        assertEquals(20.0F * 1080 / 941, text.getTextSize(), 0.01F);
        text.setText("Ac\u0327a\u0303o");
        // The decomposed marks come back as the composed letters ç and ã, as Unicode NFC
        // normalization gives.
        assertEquals("A\u00e7\u00e3o", text.getText().toString());

        View view = new View(context);
        // The view becomes focusable by keys but not in touch mode, gets a RippleBackground, and
        // its focus listener raises elevation to the 8 passed in.
        ViewStyles.applyViewStyle(8.0F, view, false);
        assertTrue(view.isFocusable());
        assertFalse(view.isFocusableInTouchMode());
        assertTrue(view.getBackground() instanceof RippleBackground);
        view.getOnFocusChangeListener().onFocusChange(view, true);
        assertEquals(8.0F, view.getElevation(), 0.01F);

        LinearLayout group = new LinearLayout(context);
        View child = new View(context);
        group.addView(child);
        ViewStyles.applyGroupStyle(group, 8.0F);
        group.getOnFocusChangeListener().onFocusChange(group, true);
        // Focus on the group selects its child, losing it deselects the child, and elevation
        // returns to 0.
        assertTrue(child.isSelected());
        group.getOnFocusChangeListener().onFocusChange(group, false);
        assertFalse(child.isSelected());
        assertEquals(0.0F, group.getElevation(), 0.01F);
    }
}
