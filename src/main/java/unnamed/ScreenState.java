package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/** The item diff of the series screen's lists: kind 1 the episodes (the same episode by id, unchanged while its JSON is). */
public final class ScreenState extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ScreenState(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object before, Object after) {
        // kind is not read here, and both items must be StreamItems.
        return ((StreamItem) before).id.equals(((StreamItem) after).id);
    }

    @Override
    public boolean areContentsTheSame(Object before, Object after) {
        // The whole JSON text is compared, so a change to any field rebinds the episode.
        return ((StreamItem) before).json.toString().equals(((StreamItem) after).json.toString());
    }
}
