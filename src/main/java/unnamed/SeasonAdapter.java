/*
 * Lists the series screen's seasons from its seriesData, in the order of its seasons list. The
 * owner is cast to SeriesDetailScreen on each use, so this adapter needs that owner.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Kind 0: the series screen's seasons, one row each; choosing one shows its episodes (ClickDispatchListener kind 8). */
public final class SeasonAdapter extends BaseAdapter {
    public final Object owner;
    public final int kind;

    public SeasonAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private SeriesDetailScreen screen() {
        return (SeriesDetailScreen) owner;
    }

    @Override
    public int getItemCount() {
        // Zero rows until the series data is set, so the list stays empty before loading.
        return screen().seriesData == null ? 0 : screen().seriesData.seasons.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewFactory factory = screen().viewFactory;
        // Each row is one focusable text 48 dp high, with a focus ring background that also draws
        // the selected state.
        StyledTextView row = factory.createText("", 18.0F, Colors.PRIMARY);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(factory.dp(14.0F), 0, factory.dp(14.0F), 0);
        row.setFocusable(true);
        row.setBackground(new FocusRingDrawable(true, factory.dp(10.0F), false));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(48.0F)));
        return new BaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        String season = screen().seriesData.seasons.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText("Temporada " + season);
        // The tag "season-" plus the name lets the season's row be found by tag, e.g. "season-2".
        row.setTag("season-" + season);
        // Only the row of the screen's selectedSeason shows as selected; it is reset on every
        // bind, so a recycled row drops an old mark.
        row.setSelected(season.equals(screen().selectedSeason));
        // A new listener is set on each bind, so a recycled row opens the season it now shows.
        row.setOnClickListener(new ClickDispatchListener(this, season, 8));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The bind without payloads passes an empty list, so both paths bind the row in full.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }
}
