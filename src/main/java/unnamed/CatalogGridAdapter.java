/*
 * Binds each item of the catalogue screen's filtered list to a card that holds a poster over a
 * title, and gives each card its own click and long-press actions. The grid reads screen.items
 * directly, and once the layout reports a cell size, that height goes to every card.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The catalogue screen's grid: a poster and a title for each item that the screen's last refresh
 * found (screen.items). OK opens the item (through the parental lock), a long press offers the
 * favourites.
 */
public final class CatalogGridAdapter extends ListUpdateController {
    public final CategoryScreen screen;
    /** The cell size that the grid's layout gives (LayoutChangeListener mode 1); 0 until then. */
    public int cellWidth, cellHeight;

    public CatalogGridAdapter(CategoryScreen screen) {
        // The chosen item goes to runIfUnlocked together with a DispatchRunnable for the screen,
        // so opening it passes through the parental lock.
        super(screen.activity, item -> screen.activity.runIfUnlocked((StreamItem) item, new DispatchRunnable((StreamItem) item, screen)));
        this.screen = screen;
        // The adapter holds the screen's own list, which BaseScreen.refresh clears and refills
        // before it calls notifyDataSetChanged.
        this.items = screen.items;
    }

    public void updateSize(int width, int height) {
        // The grid rebinds only on a real change, so repeated layout passes with the same size do
        // not refresh the whole grid each time.
        if (width != cellWidth || height != cellHeight) {
            cellWidth = width;
            cellHeight = height;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        StreamItem item = (StreamItem) items.get(position);
        LinearLayout card = (LinearLayout) holder.itemView;
        // Until a cell height is known, the card keeps the 220 dp height set when it was made.
        if (cellHeight > 0) {
            card.getLayoutParams().height = cellHeight;
        }
        // The children come in the order onCreateViewHolder adds them: the poster first, the title
        // second.
        ImageView poster = (ImageView) card.getChildAt(0);
        ((TextView) card.getChildAt(1)).setText(item.title);
        // The tag names the card by item id; id "42" gives "catalog-item-42".
        card.setTag("catalog-item-" + item.id);
        card.setContentDescription(item.title);
        card.setOnClickListener(new ClickDispatchListener(this, item, 5));
        card.setOnLongClickListener(new FavoriteLongClickListener(this, item, 3));
        Glide.with(screen.activity).load(item.iconUrl).centerCrop().into(poster);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewFactory factory = screen.uiFactory;
        LinearLayout card = screen.activity.createColumn();
        ViewStyles.applyViewStyle(factory.dp(10), card, false);
        card.setPadding(factory.dp(4), factory.dp(4), factory.dp(4), factory.dp(4));
        ImageView poster = new ImageView(screen.activity);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A zero height with weight 1 lets the poster fill whatever height the 40 dp title leaves.
        card.addView(poster, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView title = factory.createText("", 13, -328449);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(40)));
        CardLayoutParams params = new CardLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(220));
        params.setMargins(factory.dp(5), factory.dp(5), factory.dp(5), factory.dp(5));
        card.setLayoutParams(params);
        return new BaseViewHolder(card);
    }
}
