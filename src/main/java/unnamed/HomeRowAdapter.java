/*
 * Turns one FocusRow's items into home-screen cards. Each position binds a HomeCardHolder with a
 * title, a status line built from rating, year and type, and a thumbnail loaded through Glide.
 * Clicks go to a ClickDispatchListener on the HomeScreen, and key presses go to a CardKeyListener.
 * A holder's image request is cleared when the holder is recycled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

public final class HomeRowAdapter extends BaseAdapter {

    public final FocusRow row;

    public final HomeScreen home;

    public HomeRowAdapter(HomeScreen home, FocusRow row) {
        super();
        this.home = home;

        this.row = row;

        // Stable IDs may only be switched on before any observer is registered.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return row.items.size();
    }

    @Override
    public final long getItemId(int position) {
        FocusRow focusRow = row;
        // The ID is the hash of "type:id", for example "movie:42", so an item keeps its ID across
        // rebinds; two items whose strings hash alike would share an ID.
        return (((StreamItem) focusRow.items.get(position)).type + ":" + ((StreamItem) focusRow.items.get(position)).id).hashCode();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        HomeCardHolder holder;
        FocusRow focusRow;
        StreamItem item;
        TextView labelView;
        View itemView;
        JSONObject details;

        holder = (HomeCardHolder) viewHolder;
        focusRow = this.row;
        item = (StreamItem) focusRow.items.get(position);

        labelView = holder.badgeView;
        itemView = holder.itemView;
        // The badge is cleared on each bind so that a recycled holder does not keep the text of
        // its previous item.
        labelView.setText("");
        holder.titleView.setText(item.title);
        details = item.json;

        String rating = HomeScreen.formatRating(details);
        String year = HomeScreen.releaseYear(item, details);
        // Example: rating "8.1", year "2020" and type "movie" give "★ 8.1   2020   Filme". An
        // empty rating drops the star part, and any type other than "movie" is labelled "Série".
        holder.statusView.setText((rating.isEmpty() ? "" : "★ " + rating + "   ") + year + "   " + (item.type.equals("movie") ? "Filme" : "Série"));
        // The tag joins the row's RecyclerView tag and the position, for example "row3-2".
        itemView.setTag(focusRow.recyclerView.getTag() + "-" + position);
        itemView.setContentDescription(item.title);
        itemView.setOnClickListener(new ClickDispatchListener(this.home, item, 0));


        // Uses the item's icon URL when the details carry no image URL.
        String imageUrl = ContentParser.imageUrl(details);
        if (imageUrl.isEmpty()) {
            imageUrl = item.iconUrl;
        }
        ((ImageRequest) ((ImageRequest) ((ImageRequest) com.bumptech.glide.Glide.with(this.home.activity).load(imageUrl).override(this.home.scaled(520.0f), this.home.scaled(300.0f))).transform(new ImageTransformation(), true)).diskCacheStrategy(TypeFilter.ACCEPT_ONLY_2)).into(holder.thumbnailView);
        itemView.setOnKeyListener(new CardKeyListener(this, holder, 0));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HomeCardHolder(this.home);
    }

    @Override
    public final void onViewRecycled(BaseViewHolder viewHolder) {
        HomeCardHolder holder = (HomeCardHolder) viewHolder;
        // Clearing the request keeps a late image from landing in a holder that has already been
        // rebound to another item.
        com.bumptech.glide.Glide.with(this.home.activity).clear(holder.thumbnailView);
    }
}
