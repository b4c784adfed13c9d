package unnamed;

import com.streamplayplus.tv.MainActivity;

/** Makes the screens' views at the display's density: buttons with an icon and texts. */
public final class ViewFactory {
    public final MainActivity activity;

    public ViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    public int dp(float value) {
        // Converts dp to pixels for this activity's display.
        return Colors.dp(activity, value);
    }

    /** A focusable button that runs onClick; icon, when given, names the TintedIconDrawable drawn before the text. */
    public ScalingButton createButton(String text, String icon, Runnable onClick) {
        ScalingButton button = activity.createButton(text, onClick);
        if (icon != null) {
            // The icon is 22dp and goes before the text, 9dp away from it. Without an icon the
            // button is plain text.
            button.setCompoundDrawables(new TintedIconDrawable(icon, dp(22.0F), -328449, 1), null, null, null);
            button.setCompoundDrawablePadding(dp(9.0F));
        }
        return button;
    }

    public StyledTextView createText(String text, float size, int color) {
        return activity.createLabel(text, size, color);
    }
}
