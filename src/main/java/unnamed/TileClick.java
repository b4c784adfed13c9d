package unnamed;

import android.view.View;

/** A click on a home screen tile: opens the categories of the tile's title and name pattern (service tiles kind 0, theme tiles kind 1). */
public final class TileClick implements View.OnClickListener {
    public final HomeScreen home;
    public final int index;
    public final int kind;
    public final String[] titles;
    public final String[] patterns;

    public TileClick(HomeScreen home, int index, String[] titles, String[] patterns) {
        // This form always sets kind 0.
        this(index, 0, home, titles, patterns);
    }

    public TileClick(int index, int kind, HomeScreen home, String[] titles, String[] patterns) {
        this.home = home;
        this.index = index;
        this.kind = kind;
        this.titles = titles;
        this.patterns = patterns;
    }

    @Override
    public final void onClick(View view) {
        // index must be valid in both arrays. Newlines in a title become spaces.
        home.openCategory(titles[index].replace('\n', ' '), patterns[index]);
    }
}
