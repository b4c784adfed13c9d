package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The series screen's episode list scrolled (kind 1): the details of the rows now visible are fetched. */
public final class ScrollHandler extends RecyclerView.OnScrollListener {
    public final SeriesDetailScreen screen;
    public final int kind;

    public ScrollHandler(SeriesDetailScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll step, in either direction and however small, whatever the kind.
        screen.prefetchVisible();
    }
}
