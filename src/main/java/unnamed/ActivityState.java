package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The activity's shared options object (MainActivity.defaultOptions; its readers take nothing from
 * it yet), and the item diff of the sports lists: kind 2 the games (the same game by id, unchanged
 * while its state, start and score are), kind 3 the leagues (the same league by name).
 */
public final class ActivityState extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    /**
     * Kind 0 compares items by equals, both for identity and for content.
     */
    public ActivityState() {
        this(0);
    }

    public ActivityState(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object before, Object after) {
        // Kinds 2 and 3 cast to GameEntry, so the lists they diff must hold only GameEntry.
        if (kind == 2) {
            return ((GameEntry) before).id.equals(((GameEntry) after).id);
        }
        return kind == 3 ? ((GameEntry) before).league.equals(((GameEntry) after).league) : before.equals(after);
    }

    @Override
    public boolean areContentsTheSame(Object before, Object after) {
        if (kind == 2) {
            GameEntry a = (GameEntry) before, b = (GameEntry) after;
            return a.status == b.status && a.startMs == b.startMs && a.score.equals(b.score);
        }
        // A league counts as changed only when its logo URL differs; any other kind falls back to
        // equals.
        return kind == 3 ? ((GameEntry) before).logoUrl.equals(((GameEntry) after).logoUrl) : before.equals(after);
    }
}
