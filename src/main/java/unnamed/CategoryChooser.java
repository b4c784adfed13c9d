/*
 * Implements one IntConsumer that performs one of four actions on a chosen list index, selected by
 * kind. The three stored references are untyped, and their real types depend on kind. Kind 0 opens
 * a category screen for the chosen title. Kind 1 starts catch-up playback of a chosen EPG
 * programme. Kind 2 toggles a favourite or removes a history entry and re-diffs the adapter list
 * on a worker. Any other kind flips a selection flag and keeps a set of selected ids in step with
 * it. Casts run inside accept, so a mismatch between kind and the stored objects shows up only
 * when a value is delivered.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

import j$.util.function.IntConsumer$_CC;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.IntConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryChooser implements IntConsumer {

    public final int kind;

    public final Object owner;

    public final Object first;

    public final Object second;

    public CategoryChooser(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(int value) {
        switch (kind) {
            case 0:
                HomeScreen homeScreen = (HomeScreen)owner;
                ArrayList titles = (ArrayList)first;
                ArrayList values = (ArrayList)second;
                // titles and values are parallel lists: the same index gives the screen title and
                // the Category whose id becomes the filter.
                CategoryScreen categoryScreen = new CategoryScreen(homeScreen.activity, (String)titles.get(value), false);
                categoryScreen.isTopLevel = false;
                categoryScreen.filter = ((Category)values.get(value)).id;
                categoryScreen.show();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity)owner;
                JSONArray jsonArray = (JSONArray)first;
                StreamItem streamItem = (StreamItem)second;
                ActivityState options = MainActivity.defaultOptions;
                JSONObject program = jsonArray.optJSONObject(value);
                if (program != null) {
                    // Timestamps are compared with System.currentTimeMillis() / 1000, so they are
                    // treated as seconds; a missing or unreadable value is tested as 0.
                    long start = EpgState.readTimestamp("start_timestamp", program);
                    long stop = EpgState.readTimestamp("stop_timestamp", program);
                    // When stop_timestamp reads 0, end_timestamp is used instead.
                    if (stop == 0L) {
                        stop = EpgState.readTimestamp("end_timestamp", program);
                    }
                    String message = "Catch-up não disponível para este programa.";
                    // Catch-up requires tv_archive == 1, a nonzero start, stop after start, and a
                    // start already in the past; failing any of these shows the "not available"
                    // toast.
                    if (streamItem.json.optInt("tv_archive", 0) == 1 && start != 0L && stop > start && start < System.currentTimeMillis() / 1000) {
                        // The message is switched before the try, so a JSONException while
                        // building the request shows this text instead.
                        message = "Programa inválido.";
                        try {
                            // The stream JSON is copied through toString before direct_url and
                            // name are added. Duration is whole minutes: start=1000 and stop=4600
                            // give 3600 / 60 = 60. The break skips the toast.
                            mainActivity.runIfUnlocked(streamItem, new TargetAction(mainActivity, new JSONObject(streamItem.json.toString()).put("direct_url", mainActivity.appServices.timeshiftUrl(streamItem, start, (int)((stop - start) / 60L))).put("name", IptvClient.decodeIfBase64(program.optString("title"))), 13));
                            break;
                        } catch (JSONException ignored) {}
                    }
                    mainActivity.showToast(message);
                }
                break;
            case 2:
                ListEntryAdapter adapter = (ListEntryAdapter)owner;
                StreamItem item = (StreamItem)first;
                ListEntry listEntry = (ListEntry)second;
                MainActivity activity = adapter.host;
                // Index 0 toggles the favourite; any other index deletes the entry's history row
                // and removes it from the list.
                if (value == 0) {
                    activity.appServices.db.toggleFavorite(item, activity.appServices.sessionKey);
                    activity.showToast("Favorito atualizado");
                } else {
                    IptvClient appState = activity.appServices;
                    AppDatabase hostSessionData = appState.db;
                    String session = appState.sessionKey;
                    // Locks on the database object so this delete is serialised with other code
                    // synchronised on it.
                    synchronized (hostSessionData) {
                        hostSessionData.getWritableDatabase().delete("history", "session=? AND kind=? AND id=?", new String[]{session, item.type, item.id});
                    }
                    // A copy is edited, so adapter.items stays unchanged until the diff task
                    // applies the new list.
                    ArrayList remaining = new ArrayList(adapter.items);
                    remaining.remove(listEntry);
                    DismissTask dismissTask = new DismissTask(1);
                    // The generation is incremented before the task is queued and passed to it
                    // along with the old and new lists.
                    int generation = ++adapter.generation;
                    List current = adapter.items;
                    activity.appServices.workers.execute(new ListDiffTask(adapter, false, current, remaining, generation, dismissTask));
                }
                break;
            default:
                boolean[] selected = (boolean[])owner;
                HashSet selectedIds = (HashSet)first;
                List entries = (List)second;
                boolean wasSelected = selected[value];
                // XOR with true negates the flag.
                selected[value] = wasSelected ^ true;
                String id = ((Category)entries.get(value)).id;
                // An item that was unselected is added to the set; an item that was selected is
                // removed from it.
                if (!wasSelected) {
                    selectedIds.add(id);
                    break;
                }
                selectedIds.remove(id);
        }
    }

    public final IntConsumer andThen(IntConsumer intConsumer) {
        int n = this.kind;
        // Uses the desugared default: the returned consumer runs this accept and then the given
        // consumer with the same value.
        return IntConsumer$_CC.$default$andThen(this, intConsumer);
    }
}
