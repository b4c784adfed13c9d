package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Saves an AppState's fields so restoreState can later roll the state back to them.
 */
public final class StateSnapshot {

    public final AppState source;


    public final String savedKey;
    public final String savedValue;
    public final String savedTag;
    public final String savedName;
    public final String savedId;
    public final String savedPath;

    public final boolean savedFlag;
    public final int savedCount;

    public final JSONObject savedJson;

    public final HashMap savedMapA;
    public final HashMap savedMapB;
    public final HashMap savedMapC;


    public StateSnapshot(AppState source) {
        this.source = source;

        savedKey = source.key;
        savedValue = source.value;
        savedTag = source.tag;
        savedName = source.name;
        savedId = source.id;
        savedPath = source.path;
        savedFlag = source.flag;
        savedCount = source.count;

        // The JSON object is shared, not copied, so changes made to it in place survive a restore.
        savedJson = source.json;

        // The maps are copied, so later edits to the source maps do not reach the snapshot.
        savedMapA = new HashMap<>(source.entries);
        savedMapB = new HashMap<>(source.attributes);
        savedMapC = new HashMap<>(source.properties);
    }


    public void restoreState() {
        source.key = savedKey;
        source.value = savedValue;
        source.tag = savedTag;
        source.name = savedName;
        source.id = savedId;
        source.path = savedPath;
        source.flag = savedFlag;
        source.count = savedCount;


        source.json = savedJson;


        // Clearing and refilling keeps the same map objects, so anyone holding a reference sees
        // the restored contents.
        source.entries.clear();
        source.entries.putAll(savedMapA);

        source.attributes.clear();
        source.attributes.putAll(savedMapB);

        source.properties.clear();
        source.properties.putAll(savedMapC);

        // Transient entries are not saved at all, so a restore always leaves them empty.
        source.transientEntries.clear();
    }
}
