package unnamed;

/** A catalogue category of one kind (live, movie or series): its server id and its name. */
public final class Category {
    public final String id;
    public final String name;

    public Category(String id, String name) {
        // The id is what items' categoryIds and the screens' filters are compared with.
        this.id = id;
        this.name = name;
    }
}
