/*
 * Builds and binds the category buttons of the live TV screen's side list, sizing each row to
 * share the list's height. The selected category is taken from the screen's filter when the
 * adapter is created, and each row is highlighted by comparing its id with that key. Each button
 * gets click, focus and key handlers, and its focus is wired so that moving right goes to the
 * channel grid.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import j$.util.Objects;

import java.util.ArrayList;

public final class CategoryAdapter extends ListAdapterBase {

    public final LiveTvScreen panel;

    public CategoryAdapter(LiveTvScreen panel, ArrayList items) {
        // Throws at construction if the screen has no activity yet, so the adapter must be built
        // after the panel is attached.
        super(Objects.requireNonNull(panel.activity), items, new ArgumentsFactory(panel, 0));
        this.panel = panel;
        // Seeded from the screen's current filter, so the row matching that filter is the one
        // drawn as selected on first bind.
        this.selectedKey = panel.filter;
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the attached list in the inherited field so later code in the base class or the
        // handlers can reach it.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder h, int position) {
        CategoryViewHolder cvh = (CategoryViewHolder) h;
        Button categoryBtn = cvh.button;
        Category item = (Category) items.get(position);
        LiveTvScreen scr = panel;
        View categoryList = scr.categoryList;
        ViewFactory vf = scr.viewFactory;

        // Before the list has been laid out its height is 0, and the row keeps the 43dp set in
        // onCreateViewHolder.
        if (categoryList.getHeight() > 0) {
            // Rows split the list height evenly, minus 6dp of margin, with a 30dp floor. At a
            // density of 1, a list 600 tall with 4 items gives 600/4-6 = 144. With 40 items the
            // result is 9, so the 30 floor applies. max(1, size) prevents a division by zero on an
            // empty list.
            int rowH = Math.max(vf.dp(30), (scr.categoryList.getHeight() / Math.max(1, items.size())) - vf.dp(6));
            categoryBtn.getLayoutParams().height = rowH;
        }

        String key = item.id;
        categoryBtn.setText(item.name);
        categoryBtn.setTag(key);
        categoryBtn.setContentDescription(item.name);
        categoryBtn.setSelected(key.equals(selectedKey));
        // Icons follow position, not id: the first three rows get grid, heart and clock, and every
        // later row gets tv.
        String iconName = position == 0 ? "grid" : (position == 1 ? "heart" : (position == 2 ? "clock" : "tv"));
        int iconColor = key.equals(selectedKey)
                ? 0xFF0982E5
                : 0xFFFAFCFF;
        categoryBtn.setCompoundDrawables(new TintedIconDrawable(iconName, vf.dp(22), iconColor, 1), null, null, null);
        categoryBtn.setOnClickListener(new ClickDispatchListener(this, item, 1));

        // Pressing right moves focus into the channel grid, and pressing up keeps it within the
        // category list.
        categoryBtn.setNextFocusRightId(scr.channelGrid.getId());
        categoryBtn.setNextFocusUpId(scr.categoryList.getId());
        categoryBtn.setOnFocusChangeListener(new FocusChangeHandler(this, cvh, 0));
        categoryBtn.setOnKeyListener(new KeyAction(this, cvh, 1));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewFactory vf = panel.viewFactory;
        // Holds a placeholder label and listener; onBindViewHolder replaces the text and click
        // handler on every bind.
        Button cardBtn = vf.createButton("", null, new DismissTask(1));
        ViewStyles.applyViewStyle(vf.dp(10), cardBtn, false);
        cardBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, vf.dp(14));
        cardBtn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cardBtn.setPadding(vf.dp(12), 0, vf.dp(8), 0);
        cardBtn.setCompoundDrawablePadding(vf.dp(14));
        cardBtn.setBackground(new GlowCardBackground(vf.dp(10)));
        CardLayoutParams lp = new CardLayoutParams(-1, vf.dp(43));
        lp.setMargins(vf.dp(2), vf.dp(3), vf.dp(2), vf.dp(3));
        cardBtn.setLayoutParams(lp);
        return new CategoryViewHolder(cardBtn);
    }
}
