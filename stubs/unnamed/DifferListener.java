/* Stand-in for the list library's listener that an async list differ tells when its current list changes: the adapter it belongs to. */
package unnamed;

public final class DifferListener {
    public final AsyncCategoryAdapter adapter;

    public DifferListener(AsyncCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
