/*
 * Gives DiffUtil two snapshots of a video row. Positions index into the old and new lists, and
 * each item is cast to VideoItem, so both lists must hold only videos. Identity comes from the id
 * and content from the shown fields.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** The difference between a row's shown videos and the new ones: the same video by id, unchanged when every shown field is equal. */
public final class ResultLoader extends DiffUtil.Callback {
    public final VideoRowAdapter adapter;
    public final List oldItems, newItems;

    public ResultLoader(VideoRowAdapter adapter, List oldItems, List newItems) {
        this.adapter = adapter;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Equal ids mean the same card, moved or updated; the old item's id must not be null,
        // since equals is called on it.
        return ((VideoItem) oldItems.get(oldPosition)).id.equals(((VideoItem) newItems.get(newPosition)).id);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        VideoItem before = (VideoItem) oldItems.get(oldPosition), after = (VideoItem) newItems.get(newPosition);
        // Each compared field of the old item must be non-null. The meta lines are built by
        // VideosScreen and compared as text, so a change that appears only in that line still
        // counts as changed content.
        return before.title.equals(after.title) && before.channel.equals(after.channel) && before.thumbnail.equals(after.thumbnail)
                && before.duration.equals(after.duration) && VideosScreen.buildMetaLine(before).equals(VideosScreen.buildMetaLine(after));
    }
}
