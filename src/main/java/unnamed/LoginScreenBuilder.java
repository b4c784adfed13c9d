/*
 * Builds the login screen inside the activity's root layout. It clears the layout, adds a
 * background, and places a scrolling form column on the right holding a logo, a title and a
 * subtitle. Every size is given in units of a 1672x941 reference screen and converted by scaled.
 * Texts come from config keys with built-in defaults, and refreshTexts reapplies them. The
 * preference listener is registered right away only if the form is already in a window.
 * styleButton, styleMenuItem and createBackground share the same scaling and gradient styling for
 * controls added to the form.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

public final class LoginScreenBuilder {
    public final MainActivity activity;
    public final PreferenceChangeListener preferenceListener;
    /**
     * The smaller of the width and height ratios, so scaled sizes fit both directions. For
     * example, 1280x1024 gives min(0.7656, 1.088) = 0.7656.
     */
    public final float scale;
    public final ScrollView formScroll;
    public final LinearLayout formContainer;
    public final TextView titleView;
    public final TextView subtitleView;

    public LoginScreenBuilder(MainActivity activity) {
        this.activity = activity;
        this.preferenceListener = new PreferenceChangeListener(this, activity);
        // Removing every child first puts the background at index 0, so it draws beneath the form.
        activity.rootLayout.removeAllViews();
        activity.rootLayout.addView(new BackgroundView(activity),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
        float width = widthPixels;
        // layout is designed for a 1672x941 reference screen
        this.scale = Math.min(width / 1672.0F, heightPixels / 941.0F);
        this.formScroll = new ScrollView(activity);
        this.formScroll.setFillViewport(false);
        this.formScroll.setClipToPadding(false);
        this.formScroll.setVerticalScrollBarEnabled(false);
        this.formScroll.setTag("login-form");
        // The column is 34% of the screen width and starts at 60.9% of it. For example, a width of
        // 1920 gives a column 653 px wide at a left margin of 1169.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(0.34F * width), ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = Math.round(width * 0.609F);
        activity.rootLayout.addView(this.formScroll, params);
        this.formContainer = new LinearLayout(activity);
        this.formContainer.setOrientation(LinearLayout.VERTICAL);
        this.formContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        this.formContainer.setPadding(scaled(3.0F), scaled(70.0F), scaled(3.0F), scaled(14.0F));
        this.formScroll.addView(this.formContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View view = new BrandMarkView(activity);
        view.setTag("login-logo");
        this.formContainer.addView(view, new LinearLayout.LayoutParams(scaled(420.0F), scaled(130.0F)));
        this.titleView = createTextView("", 43.0F, -1);
        this.titleView.setTag("login-title");
        this.titleView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        this.titleView.setSingleLine(true);
        this.titleView.setTextScaleX(0.94F);
        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
        this.titleView.setEllipsize(ellipsize);
        if (Build.VERSION.SDK_INT >= 26) {
            // Auto-sizing needs API 26. It shrinks the title from 43 down to 22 reference units in
            // 1 px steps, and unit 0 is pixels. On older versions the single-line title is only
            // ellipsized at the end.
            this.titleView.setAutoSizeTextTypeUniformWithConfiguration(scaled(22.0F), scaled(43.0F), 1, 0);
        }
        addFormRow(this.titleView, 64.0F, 24.0F);
        this.subtitleView = createTextView("", 23.0F, -3355444);
        this.subtitleView.setTag("login-subtitle");
        this.subtitleView.setMaxLines(2);
        this.subtitleView.setEllipsize(ellipsize);
        addFormRow(this.subtitleView, 64.0F, 0.0F);
        this.formContainer.addOnAttachStateChangeListener(new AttachStateListener(this, activity));
        // The container joins a root that may already be in a window, and a listener added after
        // attachment gets no attach callback. Registering here covers that case.
        if (this.formContainer.isAttachedToWindow()) {
            activity.appServices.prefs.registerOnSharedPreferenceChangeListener(this.preferenceListener);
        }
        // Runs last because it writes into titleView and subtitleView. The tagged buttons are not
        // in the form yet, so they are skipped.
        refreshTexts();
    }

    public final void styleButton(ScalingButton button, boolean primary) {
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(28.0F));
        button.setTypeface(null, Typeface.BOLD);
        button.setGravity(Gravity.CENTER);
        button.setPadding(scaled(32.0F), 0, scaled(32.0F), 0);
        // TextView's minHeight and View's minimum height are separate limits. Both are zeroed so
        // that the row's layout height alone decides the height.
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        // Dropping the state list animator removes the default press elevation animation of the
        // platform button.
        button.setStateListAnimator(null);
        GradientDrawable drawable = createBackground(false, primary);
        // Replaces the stroke set by createBackground with a 2-unit border. It uses the same
        // colour as the selected stroke and the app name highlight.
        drawable.setStroke(scaled(2.0F), -26352);
        button.setBackground(drawable);
        button.setOnFocusChangeListener(new FocusBorderListener(this, primary));
        if (!primary) {
            button.setCompoundDrawables(new IconDrawable(scaled(33.0F), 1, "gift"), null, null, null);
            button.setCompoundDrawablePadding(scaled(12.0F));
        }
    }

    public final void addFormRow(View view, float height, float topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaled(height));
        params.topMargin = scaled(topMargin);
        this.formContainer.addView(view, params);
    }

    /**
     * When optString yields an empty or whitespace-only string, the default is returned. Otherwise
     * the trimmed value is returned.
     */
    public final String getConfigString(String key, String defaultValue) {
        String value = activity.appServices.config.optString(key, "").trim();
        if (value.isEmpty()) {
            return defaultValue;
        }
        return value;
    }

    public final void styleMenuItem(ScaledEditText item, String icon) {
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(27.0F));
        item.setPadding(scaled(32.0F), 0, scaled(24.0F), 0);
        item.setCompoundDrawables(new TintedIconDrawable(icon, scaled(34.0F), -1, 1), null, null, null);
        item.setCompoundDrawablePadding(scaled(26.0F));
        item.setBackground(createBackground(false, false));
        item.setOnFocusChangeListener(new FocusBackgroundListener(this, 0));
        item.setOnClickListener(new ClickDispatchListener(this, item, 3));
        item.setOnKeyListener(new FocusKeyListener(item, 0));
    }

    public final TextView createTextView(String text, float size, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(size));
        view.setGravity(Gravity.CENTER);
        view.setIncludeFontPadding(false);
        return view;
    }

    /**
     * Never below 1, so even 0 gives 1 px; for instance, addFormRow with a top margin of 0 still
     * gets 1. Another example: a scale of 0.765 with 3 gives round(2.295) = 2.
     */
    public final int scaled(float value) {
        return Math.max(1, Math.round(this.scale * value));
    }

    public final void refreshTexts() {
        String appName = getConfigString("app_name_melnetec", "NovaStream");
        String title = getConfigString("login_title", "BEM-VINDO AO {app_name}").replace("{app_name}", appName);
        SpannableString spannable = new SpannableString(title);
        // Only the first match is coloured. With the defaults, "BEM-VINDO AO NovaStream" gets the
        // span from 13 to 23. A configured title without the name gets no span.
        int indexOf = title.indexOf(appName);
        if (indexOf >= 0) {
            spannable.setSpan(new ForegroundColorSpan(-26352), indexOf, appName.length() + indexOf, 0);
        }
        this.titleView.setText(spannable);
        String subtitle = getConfigString("login_subtitle", "Seu entretenimento, sem limites.\nFilmes, séries e muito mais para toda a família.")
                .replace("{app_name}", appName);
        this.subtitleView.setText(subtitle);
        View container = this.formContainer;
        // findViewWithTag searches the whole form subtree. A missing button yields null, which
        // fails instanceof and is skipped.
        View enter = container.findViewWithTag("login-enter");
        View trial = container.findViewWithTag("login-free-trial");
        if (enter instanceof Button) {
            ((Button) enter).setText(getConfigString("login_enter_text", "ENTRAR  →"));
        }
        if (trial instanceof Button) {
            ((Button) trial).setText(getConfigString("login_trial_text", "GERAR TESTE GRÁTIS"));
        }
    }

    /**
     * selected uses a fixed two-colour gradient; otherwise the first colour depends on focused.
     * For the stroke, focused wins over selected, giving a 3-unit border instead of 1.
     */
    public final GradientDrawable createBackground(boolean focused, boolean selected) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
        int[] colors = selected
                ? new int[] { -26869, -2589696 }
                : new int[] { focused ? -582204359 : -584900321, -300279527 };
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadius(scaled(21.0F));
        drawable.setStroke(scaled(focused ? 3.0F : 1.0F), focused ? -24801 : (selected ? -26352 : -5790560));
        return drawable;
    }
}
