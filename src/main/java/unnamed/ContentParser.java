package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the fields of a catalogue item's JSON that the screens show: texts, pictures, the kids check and the account line. */
public final class ContentParser {
    /** Category names (normalized) of children's content. */
    public static final Pattern pattern = Pattern.compile(".*\\b(infantil|infantis|kids|crianca|criancas|desenho|desenhos|animacao|animacoes|cartoon|family|familia)\\b.*");

    private ContentParser() {}

    /** The value under key as text; "" when it is missing, null or the text "null". */
    public static String getString(String key, JSONObject json) {
        Object value = json == null ? null : json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        String text = String.valueOf(value).trim();
        return text.equals("null") ? "" : text;
    }

    /** Children's content: its category names or its own genre match the kids names. */
    public static boolean isKidsContent(String categoryNames, JSONObject json) {
        return pattern.matcher(TextNormalizer.normalize(categoryNames + " " + getString("genre", json))).matches();
    }

    /** The synopsis of an item. */
    public static String plot(JSONObject json) {
        for (String key : new String[] {"plot", "description", "overview"}) {
            String value = getString(key, json);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** The wide picture of an item (backdrop_path, a URL or a list of them); "" when it has none. */
    public static String backdropUrl(JSONObject json) {
        JSONArray list = json == null ? null : json.optJSONArray("backdrop_path");
        return list != null ? list.optString(0, "").trim() : getString("backdrop_path", json);
    }

    /** The picture of a card: the wide picture, else the poster. */
    public static String imageUrl(JSONObject json) {
        String url = backdropUrl(json);
        if (url.isEmpty()) {
            url = getString("cover_big", json);
        }
        return url.isEmpty() ? getString("movie_image", json) : url;
    }

    /**
     * The account line of the home screen: "ASSINATURA ATIVA" while the server's account check
     * (TextNormalizer.accountStatus) passes at nowSeconds, else what the panel's activation or the
     * account's status says.
     */
    public static String subscriptionStatus(JSONObject account, boolean activated, long nowSeconds) {
        if (TextNormalizer.accountStatus(account, nowSeconds) == null) {
            return "ASSINATURA ATIVA";
        }
        if (activated) {
            return "ACESSO LIBERADO PELO PAINEL";
        }
        String status = getString("status", account);
        return status.isEmpty() ? "ASSINATURA INATIVA" : status.toUpperCase(Locale.ROOT);
    }
}
