package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.streamplayplus.tv.MainActivity;

/**
 * The app's brand mark at the top of the login form and of the screens: the app name from the
 * panel's configuration, drawn to fit the view. It draws again when the stored configuration
 * changes (ConfigChangeListener, registered while the view is attached).
 */
public final class BrandMarkView extends View {
    public final MainActivity activity;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ConfigChangeListener configListener = new ConfigChangeListener(this, 0);

    public BrandMarkView(MainActivity activity) {
        super(activity);
        this.activity = activity;
        paint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
        // Set at construction too, so accessibility has a label before the first draw.
        setContentDescription(appName());
    }

    public final String appName() {
        String name = activity.appServices.config.optString("app_name_melnetec", "").trim();
        // Fallback when the configuration has no name or only whitespace.
        return name.isEmpty() ? "NovaStream" : name;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        activity.appServices.prefs.registerOnSharedPreferenceChangeListener(configListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paired with the attach registration, so a detached view leaves no listener in the
        // preferences.
        activity.appServices.prefs.unregisterOnSharedPreferenceChangeListener(configListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String name = appName();
        setContentDescription(name);
        // Starts at half the height; a name wider than 94% of the width shrinks in proportion.
        // Width 1000, measured 1175 at size 50 gives 50 × 940 / 1175 = 40.
        paint.setTextSize(getHeight() * 0.5F);
        float width = paint.measureText(name);
        if (width > getWidth() * 0.94F) {
            paint.setTextSize(paint.getTextSize() * getWidth() * 0.94F / width);
        }
        paint.setColor(Colors.ACCENT);
        // ascent is negative, so (height - ascent - descent) / 2 puts the glyphs' middle at the
        // view's middle.
        canvas.drawText(name, getWidth() / 2.0F, (getHeight() - paint.ascent() - paint.descent()) / 2.0F, paint);
    }
}
