/*
 * Records a copy of an IptvClient's credentials, session fields, account object and three maps,
 * and can write them back later. Create it while the client holds the state to keep, then call
 * restoreState to roll the client back.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Saves an IptvClient's fields so restoreState can later roll the state back to them.
 */
public final class StateSnapshot {

    public final IptvClient source;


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


    /**
     * Strings, flag and count are copied by value. The account JSONObject is kept by reference, so
     * later changes inside that object are not undone. The three maps are copied into new
     * HashMaps, so later puts and removes on the client's maps do not reach the snapshot.
     */
    public StateSnapshot(IptvClient source) {
        this.source = source;

        savedKey = source.server;
        savedValue = source.username;
        savedTag = source.password;
        savedName = source.sessionKey;
        savedId = source.m3uUrl;
        savedPath = source.trialServer;
        savedFlag = source.remoteSession;
        savedCount = source.remoteRevision;

        savedJson = source.account;

        savedMapA = new HashMap<>(source.itemsByKind);
        savedMapB = new HashMap<>(source.categoriesByKind);
        savedMapC = new HashMap<>(source.loadedAt);
    }


    /**
     * The client's maps are cleared and refilled in place rather than replaced, so any code
     * holding those map references sees the restored contents. The saved maps are only read, so
     * the same snapshot can be restored more than once.
     */
    public void restoreState() {
        source.server = savedKey;
        source.username = savedValue;
        source.password = savedTag;
        source.sessionKey = savedName;
        source.m3uUrl = savedId;
        source.trialServer = savedPath;
        source.remoteSession = savedFlag;
        source.remoteRevision = savedCount;


        source.account = savedJson;


        source.itemsByKind.clear();
        source.itemsByKind.putAll(savedMapA);

        source.categoriesByKind.clear();
        source.categoriesByKind.putAll(savedMapB);

        source.loadedAt.clear();
        source.loadedAt.putAll(savedMapC);

        // After restoring, every snapshot stored on the client is discarded, not just this one.
        source.snapshots.clear();
    }
}
