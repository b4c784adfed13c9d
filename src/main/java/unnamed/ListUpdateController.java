package unnamed;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;

/**
 * A list of items shown in a host activity. A new list replaces items on the main thread
 * (ListUpdateRunnable) only while generation is still the one it was made for; onSelect takes the
 * chosen item.
 */
public abstract class ListUpdateController extends BaseAdapter {
    public final MainActivity host;
    public final ResultCallback onSelect;
    /**
     * Replaced whole on each update rather than changed in place.
     */
    public ArrayList items = new ArrayList();
    /**
     * Compared by ListUpdateRunnable; an update made for a different generation is dropped.
     */
    public int generation;

    public ListUpdateController(MainActivity host, ResultCallback onSelect) {
        this.host = host;
        this.onSelect = onSelect;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
