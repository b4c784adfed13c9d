/*
 * Binds one option button per string in options and reports presses through onSelected. With
 * checked null, the list is single choice: only the row at position selected shows the check icon.
 * Otherwise the check follows the checked array, which this adapter reads at every bind but never
 * writes. After a press it rebinds that row, so any change that onSelected makes to the array
 * appears on screen.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntConsumer;

/**
 * The options of a ChoiceDialog, one button each with the dialog's icon; the selected one (or,
 * in a list with checks, each checked one) shows a check. Pressing one hands its index on.
 */
public final class OptionsAdapter extends BaseAdapter {
    public final ChoiceDialog dialog;
    public final String icon;
    public final String[] options;
    public final boolean[] checked;
    public final int selected;
    public final IntConsumer onSelected;
    public final RecyclerView list;

    public OptionsAdapter(ChoiceDialog dialog, String icon, String[] options, boolean[] checked, int selected, IntConsumer onSelected, RecyclerView list) {
        this.dialog = dialog;
        this.icon = icon;
        this.options = options;
        this.checked = checked;
        this.selected = selected;
        this.onSelected = onSelected;
        this.list = list;
    }

    @Override
    public final int getItemCount() {
        return options.length;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        ScalingButton button = dialog.activity.createButton("", null);
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialog.factory.dp(52.0F)));
        return new BaseViewHolder(button);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ScalingButton button = (ScalingButton) holder.itemView;
        // In single choice, a selected value that matches no position, such as -1, leaves every
        // row unchecked, and selected = 2 checks the third row. In a checked list, the array must
        // be at least as long as options.
        boolean on = checked == null ? position == selected : checked[position];
        button.setText(options[position]);
        button.setTag("dialog-option-" + position);
        button.setSelected(on);
        button.setCompoundDrawables(new TintedIconDrawable(on ? "check" : icon, dialog.factory.dp(22.0F), Colors.ACCENT, 1), null, null, null);
        button.setOnClickListener(view -> {
            // The position is read at press time rather than captured at bind, and a row that is
            // no longer bound (NO_POSITION) ignores the press.
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                onSelected.accept(index);
                // Single-choice rows are not rebound here, because selected is final and the check
                // could not move anyway.
                if (checked != null) {
                    notifyItemChanged(index);
                }
            }
        });
    }
}
