package unnamed;

/** A search filter button: makes type the searched kind (selectedType[0]) and runs the search again. */
public final class SearchFilterAction implements Runnable {
    public final String[] selectedType;
    public final String type;
    public final Runnable search;
    public final int kind;

    public SearchFilterAction(String[] selectedType, String type, Runnable search, int kind) {
        this.selectedType = selectedType;
        this.type = type;
        this.search = search;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The shared one-slot array is set before search runs, so the search reads the new type.
        selectedType[0] = type;
        search.run();
    }
}
