/*
 * Builds a header tab whose label serves as both its text and its accessibility description, with
 * an icon drawn above the label in the same color.
 */
package unnamed;

import android.util.TypedValue;
import android.widget.Button;

import com.streamplayplus.tv.MainActivity;

/** A tab of the sports header: its icon (0 home, 1 live TV, 2 search, 3 settings, 4 profile) above its label. */
public final class NavTab extends Button {
    /**
     * Indexed by the constructor's icon argument; a value outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException when the tab is built.
     */
    public static final String[] ICONS = {"home", "tv", "search", "settings", "profile"};

    public NavTab(MainActivity activity, int icon, String label) {
        super(activity);
        ViewFactory factory = new ViewFactory(activity);
        setText(label);
        setContentDescription(label);
        setAllCaps(false);
        setTextColor(-328449);
        // The size is set in pixels already converted from 11 dp, so it scales with screen density
        // but not with the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, factory.dp(11.0F));
        setPadding(0, factory.dp(4.0F), 0, 0);
        setCompoundDrawables(null, new TintedIconDrawable(ICONS[icon], factory.dp(22.0F), -328449, 0), null, null);
        ViewStyles.applyViewStyle(factory.dp(12.0F), this, false);
    }
}
