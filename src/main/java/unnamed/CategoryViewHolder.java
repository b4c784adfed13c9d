package unnamed;

import android.widget.Button;

/** A row of a category list: one button. */
public final class CategoryViewHolder extends BaseViewHolder {
    public final Button button;

    public CategoryViewHolder(Button button) {
        super(button);
        this.button = button;
    }
}
