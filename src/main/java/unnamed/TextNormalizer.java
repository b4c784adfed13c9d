package unnamed;

import java.text.Normalizer;
import java.util.Locale;

import org.json.JSONObject;

/** Text rules of the catalogue: search keys, server addresses, adult names and the account check. */
public final class TextNormalizer {
    private TextNormalizer() {}

    /** Lower case without accents and with single spaces: "  Ação  Filmes" gives "acao filmes". */
    public static String normalize(String text) {
        // NFD splits "ç" into "c" plus a combining mark, which \p{M}+ then drops. Null counts as
        // empty.
        String plain = Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        // Locale.ROOT keeps the result the same on any device locale.
        return plain.toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").trim();
    }

    /**
     * A server address as scheme://host[:port][/path] without query, fragment or trailing slash;
     * throws IllegalArgumentException when the text is no http(s) address.
     */
    public static String normalizeUrl(String url) {
        M3uUrl parsed = M3uUrl.parse(url == null ? "" : url.trim());
        if (parsed == null) {
            throw new IllegalArgumentException("Endereço de servidor inválido: " + url);
        }
        // Port 80 on http and 443 on https are left out; any other port stays.
        boolean defaultPort = parsed.port == (parsed.secure ? 443 : 80);
        String path = parsed.path().replaceAll("/+$", "");
        return parsed.scheme + "://" + parsed.host + (defaultPort ? "" : ":" + parsed.port) + path;
    }

    /** Names of adult content, as the categories and titles of IPTV lists spell them. */
    public static boolean isAdult(String text) {
        // \b keeps "hot" from matching inside "hotel".
        return normalize(text).matches(".*(\\badult|\\bxxx\\b|\\+18|\\b18\\+|\\bporn|\\bhot\\b|\\berotic).*");
    }

    /** True when the text is null or holds only spaces. */
    public static boolean isPresent(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The account check of the IPTV server's user_info: null when the account may be used at
     * nowSeconds, else the reason it may not.
     */
    public static String accountStatus(JSONObject info, long nowSeconds) {
        // Checks run in the order auth, status, expiry. An absent auth passes.
        if (info.optInt("auth", 1) == 0) {
            return "Usuário ou senha inválidos.";
        }
        String status = info.optString("status", "");
        if (!status.equalsIgnoreCase("Active")) {
            String word = normalize(status);
            if (word.contains("disabled")) {
                return "Conta desativada pelo servidor.";
            }
            if (word.contains("banned") || word.contains("blocked")) {
                return "Conta bloqueada pelo servidor.";
            }
            return status.isEmpty() ? "Conta sem status informado pelo servidor." : "Conta " + status.toLowerCase(Locale.ROOT) + " no servidor.";
        }
        String expiry = info.optString("exp_date", "");
        // An empty exp_date or the text "null" means the account never expires.
        if (!expiry.isEmpty() && !expiry.equals("null")) {
            try {
                // The value is in seconds, like nowSeconds. An expiry equal to now already counts
                // as expired.
                if (Long.parseLong(expiry) <= nowSeconds) {
                    return "Conta expirada.";
                }
            } catch (NumberFormatException e) {
                return "Data de expiração inválida.";
            }
        }
        return null;
    }

    /**
     * The order key of a name: its first letter or digit (without accents, lower case), or
     * Integer.MAX_VALUE for a name that starts with neither (the separators and unsorted entries of
     * IPTV lists, such as "#### KIDS ####").
     */
    public static int sortKey(String name) {
        String plain = normalize(name);
        // The key is the char code, so digits (48 to 57) sort before letters, and "Ação" gives 97.
        return !plain.isEmpty() && Character.isLetterOrDigit(plain.charAt(0)) ? plain.charAt(0) : Integer.MAX_VALUE;
    }
}
