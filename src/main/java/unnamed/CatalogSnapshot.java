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
}
