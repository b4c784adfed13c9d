/*
 * Stand-in for the media library's track selection view: a list of the tracks of some track
 * groups under "Desativado" and "Padrão" lines, of which one is chosen at a time; it gives what is
 * chosen as a disabled flag and track overrides.
 */
package androidx.media3.ui;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.MediaItemHolder;
import unnamed.TrackGroupArray;
import unnamed.TrackOverride;

public class TrackSelectionView extends LinearLayout {
    private final List<CheckedTextView> rows = new ArrayList<>();
    private final List<TrackOverride> rowOverrides = new ArrayList<>();
    private boolean isDisabled;
    private final Map<TrackGroupArray, TrackOverride> overrides = new LinkedHashMap<>();

    public TrackSelectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void init(List<MediaItemHolder> groups, boolean isDisabled, Map<TrackGroupArray, TrackOverride> overrides) {
        removeAllViews();
        rows.clear();
        rowOverrides.clear();
        // The first two rows carry fixed Portuguese labels in this stub, whereas the library's
        // view takes its none and auto labels from its string resources.
        addRow("Desativado", null);
        addRow("Padr\u00e3o", null);
        for (MediaItemHolder group : groups) {
            for (int i = 0; i < group.group.length; i++) {
                addRow(group.label(i), new TrackOverride(group.group, i));
            }
        }
        this.isDisabled = isDisabled;
        this.overrides.clear();
        for (TrackOverride override : overrides.values()) {
            if (groupsHave(groups, override.group)) {
                this.overrides.put(override.group, override);
            }
        }
        updateChecks();
    }

    private static boolean groupsHave(List<MediaItemHolder> groups, TrackGroupArray group) {
        for (MediaItemHolder holder : groups) {
            if (holder.group.equals(group)) {
                return true;
            }
        }
        return false;
    }

    private void addRow(String text, TrackOverride override) {
        CheckedTextView row = new CheckedTextView(getContext());
        row.setText(text);
        row.setTag("track-" + rows.size());
        row.setFocusable(true);
        row.setClickable(true);
        row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        int index = rows.size();
        row.setOnClickListener(view -> choose(index));
        rows.add(row);
        rowOverrides.add(override);
        addView(row, new LayoutParams(-1, -2));
    }

    /** Row 0 turns the type off, row 1 plays the default track, a later row pins its track. */
    private void choose(int index) {
        // Unlike the library's view, which reports each change to the listener given to init, this
        // stub notifies no one; callers must read getIsDisabled and getOverrides.
        isDisabled = index == 0;
        overrides.clear();
        TrackOverride override = rowOverrides.get(index);
        if (override != null) {
            overrides.put(override.group, override);
        }
        updateChecks();
    }

    private void updateChecks() {
        for (int i = 0; i < rows.size(); i++) {
            TrackOverride override = rowOverrides.get(i);
            boolean checked = i == 0 ? isDisabled
                    : i == 1 ? !isDisabled && overrides.isEmpty()
                    : !isDisabled && overrides.get(override.group) != null && overrides.get(override.group).trackIndex == override.trackIndex;
            rows.get(i).setChecked(checked);
        }
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public Map<TrackGroupArray, TrackOverride> getOverrides() {
        return overrides;
    }
}
