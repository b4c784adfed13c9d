package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keys of the accesses (M3U lists and server accounts) that the panel releases for a device; the
 * media files also call two media library helpers under this name (a FLAC seek table, a size check).
 */
public final class ItemKeys {
    /** The decoded reference picture that LogoView crops its logos from, shared by every view. */
    public static Bitmap referenceBitmap;

    private ItemKeys() {}

    /** The m3u_url of each access in the activation data, in the panel's order, without repeats. */
    public static ArrayList<String> candidateUrls(JSONObject root) {
        ArrayList<String> urls = new ArrayList<>();
        JSONArray accesses = root.optJSONArray("accesses");
        // A missing accesses array gives an empty list.
        for (int i = 0; accesses != null && i < accesses.length(); i++) {
            JSONObject access = accesses.optJSONObject(i);
            // Non-object entries and blank URLs are skipped. Trimming makes URLs that differ only
            // by surrounding whitespace count as repeats.
            String url = access == null ? "" : access.optString("m3u_url").trim();
            if (!url.isEmpty() && !urls.contains(url)) urls.add(url);
        }
        return urls;
    }

    /**
     * The session key of an access: a server account keys by server, user and password as the
     * login does, any other list by its address.
     */
    public static String keyOf(String url) {
        M3uUrl parsed = M3uUrl.parse(url);
        // Only a get.php address with both username and password counts as a server account.
        // Anything else, including an unparsable URL, is keyed by the raw string.
        if (parsed != null && parsed.path().endsWith("/get.php") && parsed.queryParam("username") != null && parsed.queryParam("password") != null) {
            M3uCredentials account = M3uCredentials.of(parsed);
            // The "|" separators keep the fields apart, so moving characters from one field to the
            // next changes the key unless a field itself contains "|".
            return IptvClient.sha256Hex(TxSrv.safeUrl(account.server) + "|" + account.username + "|" + account.password);
        }
        return IptvClient.sha256Hex(url);
    }

    /** Reads a SEEKTABLE metadata block from its block header; placeholder points end the table. */
    public static FlacSeekTable readSeekTable(ParsableByteArray data) {
        // Skips one header byte. The next 24 bits give the block length, and each point takes 18
        // bytes: 8 for the sample number, 8 for the offset and 2 skipped.
        data.skipBytes(1);
        // For example, a 54-byte block gives 3 points; a remainder under 18 bytes is ignored.
        int count = data.readUInt24() / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        int points = 0;
        for (; points < count; points++) {
            long sampleNumber = data.readUnsignedInt() << 32 | data.readUnsignedInt();
            // A sample number of all ones is a placeholder. Its remaining 10 bytes are left
            // unread, and no later point is read.
            if (sampleNumber == -1L) {
                break;
            }
            sampleNumbers[points] = sampleNumber;
            offsets[points] = data.readUnsignedInt() << 32 | data.readUnsignedInt();
            data.skipBytes(2);
        }
        // Both arrays are trimmed to the points read before the first placeholder.
        return new FlacSeekTable(Arrays.copyOf(sampleNumbers, points), Arrays.copyOf(offsets, points));
    }

    /**
     * Returns value unchanged so the check can be used inline; zero passes.
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
