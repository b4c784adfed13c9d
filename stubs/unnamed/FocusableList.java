/* Stand-in for a list view that is told which item view its focus search found (CatalogTask kind 1 focuses it); the app makes none. */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FocusableList extends RecyclerView {
    public FocusableList(Context context) {
        super(context);
    }

    public abstract void onFocusFound(View view);
}
