/*
 * Shows the catalogue screen's categories as focusable buttons and marks the one whose id equals
 * selectedKey, which starts as the screen's current filter. On kids and anime screens the list
 * runs vertically, otherwise horizontally. Each button's size and key handling follow that
 * direction.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

/**
 * The catalogue screen's categories: a button each, the chosen one (the screen's filter) selected;
 * OK chooses it (TaskDispatcher kind 17), the D-pad leaves the list for the grid (DpadKeyListener).
 */
public final class CategoryListAdapter extends ListAdapterBase {
    public final CategoryScreen screen;

    public CategoryListAdapter(CategoryScreen screen, ArrayList items) {
        // A chosen category is passed to the screen's TaskDispatcher of kind 17.
        super(screen.activity, items, new TaskDispatcher(screen, 17)::accept);
        this.screen = screen;
        this.selectedKey = screen.filter;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Button button = ((CategoryViewHolder) holder).button;
        Category item = (Category) items.get(position);
        button.setText(item.name);
        // The tag holds the category id, while the text shows its name.
        button.setTag(item.id);
        button.setContentDescription(item.name);
        button.setSelected(item.id.equals(selectedKey));
        // Pressing right from any button moves the focus to the grid.
        button.setNextFocusRightId(screen.gridView.getId());
        button.setOnClickListener(new ClickDispatchListener(this, item, 6));
        // The flag is true exactly when the list is horizontal, the same test onCreateViewHolder
        // uses for its layout.
        button.setOnKeyListener(new DpadKeyListener(this, !(screen.kids || screen.anime), (CategoryViewHolder) holder));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewFactory factory = screen.uiFactory;
        Button button = factory.createButton("", null, null);
        // The size is set in pixels from dp(14), so it follows the factory's scaling and not the
        // system font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, factory.dp(14));
        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button.setPadding(factory.dp(12), 0, factory.dp(12), 0);
        button.setBackground(new GlowCardBackground(factory.dp(10)));
        boolean vertical = screen.kids || screen.anime;
        // In a vertical list a button is full width and 43 dp tall. In a horizontal list it is as
        // wide as its text and as tall as the list.
        CardLayoutParams params = new CardLayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, vertical ? factory.dp(43) : ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(factory.dp(2), factory.dp(3), factory.dp(2), factory.dp(3));
        button.setLayoutParams(params);
        return new CategoryViewHolder(button);
    }
}
