/* Stand-in for the list library's view holder: the served RecyclerView's own, holding the item view. */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
