/*
 * Stores the chosen login server in SharedPreferences under a name key and a URL key, and builds
 * the focusable button that displays it. button keeps the row and its label in static fields.
 * chain uses the row's generated id for focus links, and set rewrites the label after saving.
 * Clicking the row starts TxSrvPick, and safeUrl reduces URLs to a normalized form so they can be
 * compared.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import java.util.Locale;

public final class TxSrv {
    /**
     * btn and lbl point to the most recently built button and its label; building another button
     * replaces both.
     */
    public static View btn;

    public static TextView lbl;

    public static LinearLayout button(MainActivity activity) {
        LinearLayout row = new LinearLayout(activity);
        // Orientation 0 is horizontal and gravity 16 is vertical centering.
        row.setOrientation(0);
        row.setGravity(16);
        row.setFocusable(true);
        row.setClickable(true);
        int pad = Colors.dp(activity, 18.0f);
        row.setPadding(pad, 0, pad, 0);
        int sw = Colors.dp(activity, 2.0f);
        int rr = Colors.dp(activity, 14.0f);
        row.setBackground(TxUi.sld(TxUi.rr(-14017268, sw, -20992, rr), TxUi.rr(-434892528, sw, -30208, rr)));
        int isz = Colors.dp(activity, 26.0f);
        ImageView ic = new ImageView(activity);
        ic.setImageDrawable(new TintedIconDrawable("servers", isz, -20992, 0));
        row.addView(ic, new LinearLayout.LayoutParams(isz, isz));
        TextView tv = TxUi.text(activity, label(name(activity.appServices)), 16.0f, -328449, false);
        // Unit 0 means raw pixels, so this replaces the 16sp set by TxUi.text with 17dp converted
        // to pixels.
        tv.setTextSize(0, Colors.dp(activity, 17.0f));
        tv.setSingleLine(false);
        lbl = tv;
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        tlp.leftMargin = Colors.dp(activity, 14.0f);
        row.addView(tv, tlp);
        TextView chev = TxUi.text(activity, "▾", 20.0f, -20992, true);
        chev.setTextSize(0, Colors.dp(activity, 18.0f));
        row.addView(chev);
        row.setOnClickListener(new TxSrvPick(activity));
        TxKb.okClick(row);
        row.setTag("login-server");
        // A generated id is required because chain links focus by id.
        row.setId(View.generateViewId());
        btn = row;
        return row;
    }

    public static void chain(View user, View pass) {
        View b = btn;
        // Does nothing until button has run, or when either field is missing.
        if (b == null || user == null || pass == null) {
            return;
        }
        // Places the button between the user and password fields in up/down focus order, with the
        // links set in both directions.
        b.setNextFocusUpId(user.getId());
        b.setNextFocusDownId(pass.getId());
        int bid = b.getId();
        user.setNextFocusDownId(bid);
        pass.setNextFocusUpId(bid);
    }

    public static String name(IptvClient s) {
        // Falls back to "" when the key is absent.
        String v = s.prefs.getString("tx_server_name", "");
        return v == null ? "" : v;
    }

    public static String url(IptvClient s) {
        String v = s.prefs.getString("tx_server_url", "");
        return v == null ? "" : v;
    }

    public static String label(String n) {
        // An empty name gives the prompt text. Otherwise the result is the prefix plus the
        // uppercased name, and Locale.ROOT keeps the case mapping independent of the device
        // language.
        if (n.isEmpty()) {
            return "SELECIONAR SERVIDOR";
        }
        return "SERVIDOR: " + n.toUpperCase(Locale.ROOT);
    }

    public static void set(IptvClient s, String url, String name) {
        SharedPreferences.Editor e = s.prefs.edit();
        e.putString("tx_server_url", url);
        e.putString("tx_server_name", name);
        // apply writes asynchronously; the label is updated at once without waiting for the write.
        e.apply();
        TextView t = lbl;
        if (t != null) {
            t.setText(label(name));
        }
    }

    // Falls back to stripping query, fragment and spaces and adding a scheme before normalizing again.
    public static String safeUrl(String raw) {
        String u = raw == null ? "" : raw.trim();
        try {
            return TextNormalizer.normalizeUrl(u);
        } catch (Throwable th) {
        }
        int q = u.indexOf(63);
        if (q >= 0) {
            u = u.substring(0, q);
        }
        int h = u.indexOf(35);
        String u2 = (h >= 0 ? u.substring(0, h) : u).replace(" ", "");
        if (!u2.contains("://")) {
            u2 = "http://" + u2;
        }
        try {
            return TextNormalizer.normalizeUrl(u2);
        } catch (Throwable th2) {
            // A second failure returns a fixed placeholder, so callers always get a non-null
            // string.
            return "http://servidor-invalido.invalid";
        }
    }
}
