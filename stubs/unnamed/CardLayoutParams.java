/* Stand-in for the list library's item layout params: the served RecyclerView's own, which link an item view to its holder. */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutParams extends RecyclerView.LayoutParams {
    public CardLayoutParams(int width, int height) {
        super(width, height);
    }
}
