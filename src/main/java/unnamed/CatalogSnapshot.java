package unnamed;

import java.util.List;

/** The items and categories of one kind as they were published together. */
public final class CatalogSnapshot {
    public final List<StreamItem> items;
    public final List<Category> categories;

    public CatalogSnapshot(List<StreamItem> items, List<Category> categories) {
        this.items = items;
        this.categories = categories;
    }

    /**
     * Whether item belongs to a genre filter "fusion-genre:<genre>": its genre, title or category
     * name (without accents) holds the genre's stem ("acao" matches "Ação", "infantis" matches
     * "Infantil"). Any other key matches the items of that category id.
     */
    public boolean matchesCategory(StreamItem item, String key) {
        if (!key.startsWith("fusion-genre:")) {
            return item.categoryIds.contains(key);
        }
        String genre = key.substring("fusion-genre:".length());
        // Genres longer than five letters lose their last two ("infantis" gives "infantil"'s stem
        // "infant"); "acao" has four and stays whole.
        String stem = genre.length() > 5 ? genre.substring(0, genre.length() - 2) : genre;
        // An item without a "genre" field adds an empty string, so title and categories still
        // count.
        StringBuilder text = new StringBuilder(item.json.optString("genre")).append(' ').append(item.title);
        for (Category category : categories) {
            // Only the names of categories the item is in are added to the searched text.
            if (item.categoryIds.contains(category.id)) {
                text.append(' ').append(category.name);
            }
        }
        return TextNormalizer.normalize(text.toString()).contains(stem);
    }
}
