package unnamed;

import j$.util.DesugarCollections;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** Uma entrada lida da lista: json + campos pré-extraídos.
 *  Categoria do item = category_id (1 valor); categoryIds = conjunto de TODAS as
 *  categorias (category_id como array e/ou category_ids[]). */
public final class StreamItem {
    public final String type;
    public final JSONObject json;
    public final String id, title, iconUrl, categoryId, extension, searchText;
    /** Todas as categorias em que o item aparece (ids do servidor). */
    public final Set categoryIds;
    public long durationMs;
    public long watchedMs;

    public StreamItem(String type, JSONObject json) {
        this.type = type; this.json = json;
        // The id key depends on type: series_id for "series", id for "episode", stream_id
        // otherwise; if that key is missing, "id" is used.
        String idKey = type.equals("series") ? "series_id" : (type.equals("episode") ? "id" : "stream_id");
        // With both keys missing the id is an empty string. Example: a series with no series_id
        // but "id": "7" gets "7".
        id = json.optString(idKey, json.optString("id"));
        // Order: name, then title, then "Sem título".
        title = json.optString("name", json.optString("title", "Sem título"));
        // Order: stream_icon, then cover, then info.movie_image, else an empty string.
        iconUrl = json.optString("stream_icon", json.optString("cover",
                json.optJSONObject("info") != null ? json.optJSONObject("info").optString("movie_image") : ""));
        categoryId = json.optString("category_id");
        // container_extension ausente, "null" ou fora do formato [a-z0-9]{1,8} → mp4.
        Object extRaw = json.opt("container_extension");
        // Non-string values become their text: a numeric 4 gives "4". JSON null gives "null",
        // which the check below rejects.
        String rawExt = extRaw == null ? "" : String.valueOf(extRaw).trim().toLowerCase(Locale.ROOT);
        // A raw extension of "null" passes the pattern, so it is rejected separately; anything
        // else outside 1–8 lowercase letters or digits also becomes mp4.
        extension = (rawExt.matches("[a-z0-9]{1,8}") && !rawExt.equals("null")) ? rawExt : "mp4";
        // Título + elenco/diretor (raiz e "info") normalizados num só texto de busca.
        JSONObject info = json.optJSONObject("info");
        // Missing keys add empty strings, so the text may hold extra spaces.
        searchText = TextNormalizer.normalize(title + " "
               + json.optString("cast") + " " + json.optString("actors") + " " + json.optString("director") + " "
               + (info != null ? info.optString("cast") + " " + info.optString("actors") + " " + info.optString("director") : ""));
        // Duplicates collapse in the set; when category_id is an array, categoryId holds its text
        // form, not one id.
        HashSet ids = new HashSet();
        Object cv = json.opt("category_id");
        if (cv instanceof JSONArray) { JSONArray a = (JSONArray) cv; for (int i = 0; i < a.length(); i++) ids.add(a.optString(i)); }
        else if (!categoryId.isEmpty()) ids.add(categoryId);
        JSONArray ci = json.optJSONArray("category_ids");
        // Entries are added as given, with no filtering of blank ids.
        if (ci != null) for (int i = 0; i < ci.length(); i++) ids.add(ci.optString(i));
        // The set is read-only after construction, so callers cannot change an item's categories.
        categoryIds = DesugarCollections.unmodifiableSet(ids);
    }
}
