package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The live channels of the list, indexed by the lookup key of their names (SportsRules.lookupKey). */
public final class GameSnapshot {
    public final List<StreamItem> games;
    public final HashMap<String, List<StreamItem>> index = new HashMap<>();

    public GameSnapshot(List<StreamItem> games) {
        this.games = games;
        for (StreamItem item : games) {
            // Titles with the same lookup key share one list, kept in the order of games.
            index.computeIfAbsent(SportsRules.lookupKey(item.title), key -> new ArrayList<>()).add(item);
        }
    }
}
