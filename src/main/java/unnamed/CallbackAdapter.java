/*
 * Bundles many unrelated callbacks and helpers behind one class: each instance keeps a `kind`
 * number and an untyped `delegate`, and most instance methods cast `delegate` to the one type that
 * method needs, so calling a method on an instance built around a different delegate fails with a
 * ClassCastException. One group searches for videos, either through the YouTube Data API when a
 * key is configured or by scraping a search page, with shared static rate-limit state guarding the
 * scraping path. Another group parses Matroska elements straight into the extractor's fields. The
 * rest forward list, renderer, merging-period and stream events, or pick codec adapters and image
 * support by platform version.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import androidx.recyclerview.widget.ListUpdateCallback;

import com.streamplayplus.tv.MainActivity;

import j$.util.DesugarCollections;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constructors pick `kind` and `delegate` together; only buildSnapshot and createRenderer branch
 * on `kind`, while every other method relies only on the delegate's runtime type.
 */
public final class CallbackAdapter implements ListUpdateCallback, BoundsCallback, LoaderFactory, ByteReader, CodecAdapterFactory, ElementProcessor, LoadCallback, StreamRewinder, FrameListener {
    /**
     * Read only by buildSnapshot (17 selects the compact config) and createRenderer (11 selects
     * the pool loader); the dedicated constructors fix it at 21, 25, 4 or 24.
     */
    public final int kind;
    /**
     * Whichever interface method is invoked decides the type this must have, e.g. MergingPeriod
     * for onChildPrepared, InputStream for readFully and skip, IptvClient for the video search
     * methods.
     */
    public final Object delegate;

    /**
     * Joins the "text" of every object in "runs" in array order, skipping entries that are not
     * objects; only when "runs" is absent does it fall back to "simpleText". For example runs
     * [{"text":"Ao "},{"text":"vivo"}] gives "Ao vivo", an empty runs array gives "" without
     * consulting simpleText, and a null container gives "".
     */
    public static String runsToText(JSONObject container) {
        if (container == null) return "";
        final JSONArray runs = container.optJSONArray("runs");
        if (runs != null) {
            final StringBuilder text = new StringBuilder();
            for (int i = 0; i < runs.length(); i++) {
                final JSONObject run = runs.optJSONObject(i);
                if (run != null) text.append(run.optString("text", ""));
            }
            return text.toString();
        }
        return container.optString("simpleText", "");
    }

    /**
     * Walks the whole JSON tree depth first, recursing into every object value and every array
     * element, and appends a VideoItem for each object that looks like a video entry. Results
     * follow key iteration order, and `seen` makes the first occurrence of each id win.
     */
    public static void collectVideos(Object node, ArrayList<VideoItem> results, HashSet<String> seen) {
        if (node instanceof JSONObject) {
            final JSONObject object = (JSONObject) node;
            final String videoId = object.optString("videoId", "");
            // An object qualifies only with an id of exactly 11 characters from letters, digits,
            // '_' and '-' plus a "headline" object; seen.add runs last in the && chain, so an id
            // met in a non-qualifying object is not recorded and a later real entry with that id
            // is still collected.
            if (videoId.matches("[A-Za-z0-9_-]{11}") && object.opt("headline") instanceof JSONObject && seen.add(videoId)) {
                final JSONObject thumbContainer = object.optJSONObject("thumbnail");
                final JSONArray thumbnails = thumbContainer == null ? null : thumbContainer.optJSONArray("thumbnails");
                // The last entry of the thumbnails array is taken; when the thumbnail container or
                // its array is missing or empty the URL is "".
                final String thumbnailUrl = thumbnails != null && thumbnails.length() > 0 ? thumbnails.optJSONObject(thumbnails.length() - 1).optString("url", "") : "";
                final JSONObject views = object.optJSONObject("viewCountText");
                // Prefers the full view-count text and falls back to the short form only when
                // "viewCountText" is absent or not an object.
                final String viewsKey = views == null ? "shortViewCountText" : "viewCountText";

                // Scraped entries carry no description and a numeric view count of 0; the extra
                // last argument holds the view text instead.
                results.add(new VideoItem(
                        videoId,
                        runsToText(object.optJSONObject("headline")),
                        runsToText(object.optJSONObject("shortBylineText")),
                        "",
                        thumbnailUrl,
                        runsToText(object.optJSONObject("lengthText")),
                        runsToText(object.optJSONObject("publishedTimeText")),
                        0L,
                        runsToText(object.optJSONObject(viewsKey))
                ));
            }
            // Recursion continues even into an object that was just collected, so entries nested
            // inside another entry are found too.
            final Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                collectVideos(object.opt(keys.next()), results, seen);
            }
        } else if (node instanceof JSONArray) {
            final JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) collectVideos(array.opt(i), results, seen);
        }
    }

    /**
     * Shared by every instance, so scraping requests from any thread are serialized through
     * searchVideos.
     */
    public static final Object RATE_LIMIT_LOCK = new Object();
    /**
     * Epoch milliseconds before which scraping is refused; volatile because getRetryAt reads it
     * outside the lock, and fetchSearchPage writes it on a 429 response.
     */
    public static volatile long rateLimitUntil = 0;
    /**
     * Epoch milliseconds of the last scrape start; read and written only inside the
     * RATE_LIMIT_LOCK block of searchVideos, which uses it to keep requests at least 3 seconds
     * apart.
     */
    public static long lastRequestTime = 0;

    /**
     * Counts down the children still preparing and, once the last one reports, concatenates every
     * child's track groups in child order into one list before telling the merging period's
     * callback. For example children with 2 and 3 groups yield 5 groups, the first child's at
     * positions 0 and 1.
     */
    public void onChildPrepared() {
        final MergingPeriod merging = (MergingPeriod) this.delegate;
        // The prefix decrement writes the new count back into the merging period, so every call
        // but the final one returns here without touching the track groups.
        if (--merging.pendingChildPrepareCount > 0) {
            return;
        }
        final ChildPeriod[] children = merging.children;
        // A first pass sizes the array exactly; the second pass below fills it in the same order
        // with a running index.
        int total = 0;
        for (ChildPeriod child : children) {
            child.assertPrepared();
            total += child.trackGroups.size();
        }
        final TrackGroupArray[] groups = new TrackGroupArray[total];
        final ChildPeriod[] sameChildren = merging.children;
        int index = 0;
        for (ChildPeriod child : sameChildren) {
            child.assertPrepared();
            final int count = child.trackGroups.size();
            int groupIndex = 0;
            while (groupIndex < count) {
                child.assertPrepared();
                groups[index] = child.trackGroups.get(groupIndex);
                groupIndex++;
                index++;
            }
        }
        // The merged list is stored before onPrepared runs so the callback already sees the full
        // set of groups.
        merging.trackGroups = Arrays.asList(groups);
        merging.callback.onPrepared(merging);
    }

    /**
     * Deliberately ignores the event.
     */
    public void onEventSkipped(EventTime event) {
    }

    /**
     * Takes the later of the in-memory limit and the one persisted under "videos_retry_at", so a
     * limit set before a restart still applies; 0 from both means no limit.
     */
    public long getRetryAt() {
        return Math.max(rateLimitUntil, ((IptvClient)this.delegate).prefs.getLong("videos_retry_at", 0L));
    }

    /**
     * With a non-blank API key, makes one search request for up to 18 videos and then one details
     * request to fill in duration and view count, matched by id. Without a key it scrapes the
     * search page through the rate-limited path. Rate limiting, HTTP and JSON failures propagate
     * as exceptions.
     */
    public ArrayList searchVideos(String query) throws IOException, InterruptedException, JSONException {
        // A key of only whitespace counts as missing; the key sent in the query is read again
        // untrimmed.
        if (!((IptvClient)this.delegate).config.optString("youtube_api_key", "").trim().isEmpty()) {
            final M3uUrlBuilder urlBuilder = M3uUrl.parse("https://www.googleapis.com/youtube/v3/search").newBuilder();
            urlBuilder.addQueryParameter("part", "snippet");
            urlBuilder.addQueryParameter("type", "video");
            urlBuilder.addQueryParameter("maxResults", "18");
            urlBuilder.addQueryParameter("order", "relevance");
            urlBuilder.addQueryParameter("q", query);
            urlBuilder.addQueryParameter("key", ((IptvClient)this.delegate).config.optString("youtube_api_key"));
            final JSONObject searchResponse = fetchJson(urlBuilder.build());
            final JSONArray ids = new JSONArray();
            final JSONArray items = searchResponse.optJSONArray("items");
            final ArrayList<VideoItem> results = new ArrayList<>();
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    final JSONObject item = items.optJSONObject(i);
                    if (item == null) continue;
                    // An item without an "id" object gets an empty id; it is still listed if it
                    // has a snippet but is left out of the details request, so it keeps no
                    // duration and 0 views.
                    final String videoId = item.optJSONObject("id") == null ? "" : item.optJSONObject("id").optString("videoId");
                    if (!videoId.isEmpty()) ids.put(videoId);
                    final JSONObject snippet = item.optJSONObject("snippet");
                    // Items without a snippet add their id to the details request but produce no
                    // VideoItem.
                    if (snippet == null) continue;
                    final JSONObject thumbnails = snippet.optJSONObject("thumbnails");
                    String thumbnail = "";
                    if (thumbnails != null) {
                        // Thumbnail preference is maxres, then high, then medium; when none exists
                        // the URL stays "".
                        JSONObject thumbObj = thumbnails.optJSONObject("maxres");
                        if (thumbObj == null) thumbObj = thumbnails.optJSONObject("high");
                        if (thumbObj == null) thumbObj = thumbnails.optJSONObject("medium");
                        if (thumbObj != null) thumbnail = thumbObj.optString("url");
                    }
                    results.add(new VideoItem(
                            videoId,
                            snippet.optString("title"),
                            snippet.optString("channelTitle"),
                            snippet.optString("description"),
                            thumbnail,
                            "",
                            snippet.optString("publishedAt"),
                            0L
                    ));
                }
            }
            // The details request is skipped entirely when no item supplied an id.
            if (ids.length() != 0) {
                final M3uUrlBuilder detailsBuilder = M3uUrl.parse("https://www.googleapis.com/youtube/v3/videos").newBuilder();
                detailsBuilder.addQueryParameter("part", "contentDetails,statistics");
                final StringBuilder idList = new StringBuilder();
                // Ids are joined with commas, e.g. "abc,def", so one request covers all results.
                for (int i = 0; i < ids.length(); i++) {
                    if (i > 0) idList.append(',');
                    idList.append(ids.optString(i));
                }
                detailsBuilder.addQueryParameter("id", idList.toString());
                detailsBuilder.addQueryParameter("key", ((IptvClient)this.delegate).config.optString("youtube_api_key"));
                final JSONObject detailsResponse = fetchJson(detailsBuilder.build());
                final JSONArray detailItems = detailsResponse.optJSONArray("items");
                if (detailItems != null) {
                    // For each result the details array is scanned until the first object with the
                    // same id; results with no match keep their original values.
                    for (int index = 0; index < results.size(); index++) {
                        final VideoItem video = results.get(index);
                        for (int j = 0; j < detailItems.length(); j++) {
                            final JSONObject detailObj = detailItems.optJSONObject(j);
                            if (detailObj == null || !video.id.equals(detailObj.optString("id"))) continue;
                            final String duration = detailObj.optJSONObject("contentDetails") == null ? "" : detailObj.optJSONObject("contentDetails").optString("duration");
                            long viewCount = 0;
                            try {
                                // When "statistics" is missing, optJSONObject returns null and the
                                // call throws, which the catch turns into a view count of 0; a
                                // non-numeric count is handled the same way.
                                viewCount = Long.parseLong(detailObj.optJSONObject("statistics").optString("viewCount", "0"));
                            } catch (Exception ignored) {
                            }
                            // ISO-8601 duration such as PT1H2M3S becomes 1:02:03
                            final String durationText;
                            if (duration != null && !duration.isEmpty()) {
                                // Only hour, minute and second parts are understood: "PT4M5S"
                                // becomes "4:05", "PT1H" becomes "1:00:00", and a value with a day
                                // part such as "P1DT2H" does not match and becomes "".
                                final Matcher durationMatcher = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?").matcher(duration);
                                if (!durationMatcher.matches()) {
                                    durationText = "";
                                } else {
                                    long hours = 0L;
                                    long minutes = 0L;
                                    long seconds = 0L;
                                    final String hoursGroup = durationMatcher.group(1);
                                    if (hoursGroup != null) {
                                        try {
                                            hours = Long.parseLong(hoursGroup);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    final String minutesGroup = durationMatcher.group(2);
                                    if (minutesGroup != null) {
                                        try {
                                            minutes = Long.parseLong(minutesGroup);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    final String secondsGroup = durationMatcher.group(3);
                                    if (secondsGroup != null) {
                                        try {
                                            seconds = Long.parseLong(secondsGroup);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    // Hours appear only when non-zero; minutes are not zero-padded
                                    // in the short form, so 5 seconds alone reads "0:05".
                                    durationText = hours > 0L
                                            ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                                            : String.format(Locale.US, "%d:%02d", minutes, seconds);
                                }
                            } else {
                                durationText = "";
                            }
                            // A new VideoItem replaces the old one at the same index, copying
                            // every field except duration text and view count.
                            results.set(index, new VideoItem(video.id, video.title, video.channel, video.description, video.thumbnail,
                                    durationText, video.published, viewCount));
                            break;
                        }
                    }
                }
            }
            return results;
        }
        // fallback rate-limited scraping
        final ArrayList<VideoItem> scraped;
        // The lock is held across the wait and the whole network fetch, so concurrent callers
        // queue and each one still sees the spacing from the previous request.
        synchronized (RATE_LIMIT_LOCK) {
            final long retryAt = getRetryAt();
            // Fails fast instead of waiting when a retry time from a 429 is still in the future.
            if (System.currentTimeMillis() < retryAt) throw new RateLimitedException();
            // Keeps scrapes at least 3000 ms apart: if the last started 1200 ms ago, this sleeps
            // 1800 ms; with lastRequestTime still 0 the delta is negative and no sleep happens.
            final long rateDelta = 3000L - (System.currentTimeMillis() - lastRequestTime);
            if (rateDelta > 0) Thread.sleep(rateDelta);
            // Thread.sleep only reports interruption when it actually sleeps, so this check also
            // stops an interrupted thread when no wait was needed.
            if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
            // Recorded before the fetch, so spacing counts from request start even if the fetch
            // fails.
            lastRequestTime = System.currentTimeMillis();
            scraped = fetchSearchPage(query);
        }
        return scraped;
    }

    /**
     * Fetches the mobile search results page, extracts the JavaScript string literal assigned to
     * ytInitialData, unescapes it, parses it as JSON and collects at most 30 videos from it.
     */
    public ArrayList fetchSearchPage(String query) throws IOException, JSONException {
        // Checked again here because this method can also be called directly, outside the locked
        // wait in searchVideos.
        if (System.currentTimeMillis() < getRetryAt()) throw new RateLimitedException();
        final M3uUrlBuilder httpUrlBuilder = M3uUrl.parse("https://m.youtube.com/results").newBuilder();
        httpUrlBuilder.addQueryParameter("search_query", query);
        httpUrlBuilder.addQueryParameter("hl", "pt-BR");
        httpUrlBuilder.addQueryParameter("gl", "BR");
        final M3uUrl httpUrl = httpUrlBuilder.build();
        final Map tags = new LinkedHashMap<>();
        final HeadersBuilder headersBuilder = new HeadersBuilder();
        headersBuilder.set("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 Chrome/120 Safari/537.36 MaxFusion/1.0");
        headersBuilder.set("Accept-Language", "pt-BR,pt;q=0.9,en;q=0.7");
        final Headers headers = headersBuilder.build();
        final byte[] emptyBytes = Util.EMPTY_BYTES;
        final Map requestTags;
        // The tags map is created empty just above, so this always selects Maps.empty.
        if (tags.isEmpty()) {
            requestTags = Maps.empty;
        } else {
            requestTags = DesugarCollections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        final Request request = new Request(httpUrl, "GET", headers, null, requestTags);
        final HttpClientBuilder clientBuilder = ((IptvClient)this.delegate).http.newBuilder();
        // A per-call client is built from the shared client's builder so the call timeout applies
        // to this request.
        clientBuilder.callTimeout(35L);
        final HttpClient httpClient = new HttpClient(clientBuilder);
        final Response httpResponse = new HttpCall(httpClient, request).execute();
        final String rawBody;
        try {
            Log.i("VideosFeed", "Discovery HTTP " + httpResponse.code + " host=" + ((M3uUrl) httpResponse.request.url).host);
            if (httpResponse.code == 429) {
                // Retry-After is read as seconds with a floor of 120 and a ceiling of 86400: "30"
                // gives 120 s, "600" gives 600 s, "100000" gives 86400 s, and a missing or
                // non-numeric header gives 120 s.
                long retryAfter = 120L;
                try {
                    final String header = httpResponse.headers.get("Retry-After");
                    retryAfter = Math.max(retryAfter, Long.parseLong(header != null ? header : "120"));
                } catch (NumberFormatException ignored) {
                }
                final long now = System.currentTimeMillis();
                rateLimitUntil = now + Math.min(retryAfter, 86400L) * 1000L;
                ((IptvClient)this.delegate).prefs.edit().putLong("videos_retry_at", rateLimitUntil).apply();
                throw new RateLimitedException();
            }
            final HttpResponseBody body = httpResponse.body;
            // The body is read fully into a string before the response is closed.
            rawBody = body == null ? "" : body.string();
            if (!httpResponse.isSuccessful() || rawBody.isEmpty())
                throw new IOException("A busca de vídeos está temporariamente indisponível.");
        } catch (Throwable throwable) {
            try {
                httpResponse.close();
            } catch (Throwable e) {
                throwable.addSuppressed(e);
            }
            throw throwable;
        }
        httpResponse.close();

        // Non-greedy and DOTALL, so the literal may span lines and ends at the first quote
        // followed by a semicolon.
        final Matcher matcher = Pattern.compile("var\\s+ytInitialData\\s*=\\s*'(.*?)';", Pattern.DOTALL).matcher(rawBody);
        if (matcher.find()) {
            final String encoded = matcher.group(1);
            final StringBuilder decodedData = new StringBuilder(encoded.length());
            for (int ci = 0; ci < encoded.length(); ci++) {
                char c = encoded.charAt(ci);
                if (c == '\\' && ci + 1 < encoded.length()) {
                    final char next = encoded.charAt(ci + 1);
                    // The bounds check guarantees both hex digits exist; with bad hex digits the
                    // parse fails and the escape falls through, so "\xZZ" appends just 'x'.
                    if (next == 'x' && ci + 3 < encoded.length()) {
                        try {
                            decodedData.append((char) Integer.parseInt(encoded.substring(ci + 2, ci + 4), 16));
                            ci += 3;
                            continue;
                        } catch (NumberFormatException ignored) {
                        }
                    } else if (next == 'u' && ci + 5 < encoded.length()) {
                        try {
                            decodedData.append((char) Integer.parseInt(encoded.substring(ci + 2, ci + 6), 16));
                            ci += 5;
                            continue;
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    if (next == 'n') decodedData.append('\n');
                    else if (next == 'r') decodedData.append('\r');
                    else if (next == 't') decodedData.append('\t');
                    else decodedData.append(next);
                    // Skips the escaped character; together with the loop increment the
                    // two-character escape is consumed.
                    ci++;
                } else {
                    decodedData.append(c);
                }
            }
            final String json = decodedData.toString();
            final JSONObject rootJson = new JSONObject(json);
            final ArrayList<VideoItem> resultList = new ArrayList<>();
            collectVideos(rootJson, resultList, new HashSet<>());
            // Results beyond the first 30 are dropped, and the kept ones are copied into a new
            // list.
            return resultList.size() > 30 ? new ArrayList<>(resultList.subList(0, 30)) : resultList;
        }
        // Reached when the page has no ytInitialData literal; the null return is reached only if
        // Logger2.fail returns.
        Logger2.fail("O catálogo público não respondeu corretamente.");
        return null;
    }


    /**
     * Returns MediaSupport with first argument 4 for image types this device can decode, 1 for any
     * other image MIME type, and 0 for a missing or non-image type. For example "image/avif" gets
     * 4 on SDK 34 but 1 on SDK 33, and "image/heic" needs SDK 26.
     */
    public int getImageSupport(MediaFormat format) {
        final String mimeType = format.sampleMimeType;
        if (mimeType != null && MimeTypes.isImage(mimeType)) {
            final int sdk = AndroidVersion.sdkInt;
            switch (mimeType) {
                case "image/avif":
                    if (sdk >= 34) {
                        return MediaSupport.create(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (sdk >= 26) {
                        return MediaSupport.create(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    return MediaSupport.create(4, 0, 0, 0);
                default:
                    break;
            }
            return MediaSupport.create(1, 0, 0, 0);
        }
        return MediaSupport.create(0, 0, 0, 0);
    }

    @Override
    public void onSourceInfo(LoadableSource source) {
        final MergingPeriod mergingPeriod = (MergingPeriod)this.delegate;
        mergingPeriod.callback.onSourceInfo(mergingPeriod);
    }

    @Override
    public void flush() {
        final BufferedStreamWrapper stream = (BufferedStreamWrapper)this.delegate;
        stream.trimMarkLimit();
    }

    @Override
    public void renderFirstFrame() {
        final VideoRenderer videoRenderer = (VideoRenderer)this.delegate;
        final Surface surface = videoRenderer.outputSurface;
        if (surface != null) {
            final EventDispatcher eventDispatcher = videoRenderer.eventDispatcher;
            final Handler handler = eventDispatcher.handler;
            if (handler != null) {
                handler.post(new SurfaceEventTask(eventDispatcher, surface, SystemClock.elapsedRealtime(), 4));
            }
            videoRenderer.firstFrameReported = true;
        }
    }

    @Override
    public void onInserted(int position, int count) {
        ((BaseAdapter)this.delegate).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((BaseAdapter)this.delegate).notifyItemRangeRemoved(position, count);
    }

    @Override
    public int readFully(byte[] b, int n) throws IOException {
        int n2;
        int n3;
        for (n2 = 0, n3 = 0; n2 < n && (n3 = ((InputStream)this.delegate).read(b, n2, n - n2)) != -1; n2 += n3) {}
        if (n2 == 0 && n3 == -1) {
            throw new EndOfStreamException();
        }
        return n2;
    }

    @Override
    public short readShort() throws IOException {
        final int read = ((InputStream)this.delegate).read();
        if (read != -1) {
            return (short)read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public void onSurfaceLost() {
        final VideoRenderer videoRenderer = (VideoRenderer)this.delegate;
        if (videoRenderer.outputSurface != null) {
            videoRenderer.updateDroppedFrameCounters(0, 1);
        }
    }

    @Override
    public int readUnsignedShort() throws IOException {
        return this.readShort() << 8 | this.readShort();
    }

    @Override
    public CodecAdapter createAdapter(CodecAdapter.Configuration configuration) throws IOException {
        final int sdk = AndroidVersion.sdkInt;
        useSynchronous: {
            if (sdk >= 23) {
                if (sdk < 31) {
                    final Context activity = (MainActivity)this.delegate;
                    // Before Android 12 only Amazon TV devices get the asynchronous adapter
                    if (sdk < 28 || !activity.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                        // The labeled break skips the asynchronous branch and lands on the
                        // synchronous return.
                        break useSynchronous;
                    }
                }
                final int trackType = MimeTypes.getTrackType(configuration.format.sampleMimeType);
                Log.i("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type ".concat(TrackTypes.trackTypeName(trackType)));
                return new AsyncAdapterFactory(trackType).createAdapter(configuration);
            }
        }
        return new SyncAdapterFactory(19).createAdapter(configuration);
    }

    @Override
    public Object resetAndGet() throws IOException {
        final BufferedStreamWrapper source = (BufferedStreamWrapper)this.delegate;
        source.reset();
        return source;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((BaseAdapter)this.delegate).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public Object buildSnapshot() {
        switch (this.kind) {
            default: {
                final FullConfigSource source = (FullConfigSource) this.delegate;
                return new FullConfig((ConfigValue) source.firstValue, (ConfigValue) source.secondValue, (ConfigValue) source.thirdValue,
                        (ConfigValue) source.fourthValue, (ConfigOption) source.firstOption, (ConfigOption) source.secondOption,
                        (ConfigContext) source.context);
            }
            case 17: {
                final CompactConfigSource source = (CompactConfigSource) this.delegate;
                return new CompactConfig((ConfigPart)source.part, (ConfigContext)source.context);
            }
        }
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((BaseAdapter)this.delegate).notifyItemRangeChanged(position, count, payload);
    }

    public void onMetadataIgnored(EventTime event) {
    }

    @Override
    public Loader createRenderer(LoaderRegistry registry) {
        switch (this.kind) {
            default: {
                final VorbisComments comments = (VorbisComments)this.delegate;
                return new CommentsLoader(comments);
            }
            case 11: {
                final LruPool pool = (LruPool)this.delegate;
                return new PoolLoader(pool, 1);
            }
        }
    }

    /**
     * Handles binary elements, where `n` is the element id and `n2` its content size in bytes. Ids
     * 161 and 163 carry laced sample blocks; the other ids fill fields of the current track or
     * seek entry, and an unknown id throws. blockState records the stage reached in a block: 0
     * before the track number, 1 after it, 2 after the header and lace sizes, and goes back to 0
     * when a block is finished or skipped.
     */
    public void readElement(final int n, final int n2, final ExtractorInput input) throws ParserException {
        final MatroskaExtractor matroskaExtractor = (MatroskaExtractor)this.delegate;
        final VarintReader varintReader = matroskaExtractor.varintReader;
        final SparseArray tracks = matroskaExtractor.tracks;
        final ParsableByteArray scratch = matroskaExtractor.scratch;
        final ParsableByteArray blockScratch = matroskaExtractor.blockScratch;
        if (n == 161 || n == 163) {
            if (matroskaExtractor.blockState == 0) {
                // The track number is a varint of up to 8 bytes; its length is kept because every
                // later size in the block is computed from `n2` minus these bytes.
                matroskaExtractor.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                matroskaExtractor.blockTrackNumberLength = varintReader.lastLength;
                // The duration is reset to a sentinel so a value from the previous block does not
                // carry over.
                matroskaExtractor.blockDurationUs = -9223372036854775807L;
                matroskaExtractor.blockState = 1;
                blockScratch.reset(0);
            }
            final MatroskaTrack track = (MatroskaTrack) tracks.get(matroskaExtractor.blockTrackNumber);
            // An unknown track number skips the rest of the element and resets the state for the
            // next block.
            if (track == null) {
                input.skipFully(n2 - matroskaExtractor.blockTrackNumberLength);
                matroskaExtractor.blockState = 0;
                return;
            }
            // getClass throws a NullPointerException when the track has no output, before any more
            // bytes are read.
            track.output.getClass();
            if (matroskaExtractor.blockState == 1) {
                // The first 3 header bytes are a 16-bit timecode and a flags byte; bits 1 and 2 of
                // the flags give the lacing mode, e.g. flags 0x06 gives 3.
                matroskaExtractor.readScratch(input, 3);
                final int lacing = (blockScratch.data[2] & 6) >> 1;
                if (lacing == 0) {
                    matroskaExtractor.blockSampleCount = 1;
                    // The sizes array is reused and only replaced when too small, growing to twice
                    // its length or the needed count, whichever is larger.
                    int[] sizes = matroskaExtractor.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    matroskaExtractor.blockSampleSizes = sizes;
                    // Without lacing the single sample fills the element minus the track-number
                    // bytes and the 3 header bytes.
                    sizes[0] = n2 - matroskaExtractor.blockTrackNumberLength - 3;
                } else {
                    matroskaExtractor.readScratch(input, 4);
                    // The fourth header byte holds the sample count minus one, so 0xFF means 256
                    // samples.
                    final int sampleCount = (blockScratch.data[3] & 0xff) + 1;
                    matroskaExtractor.blockSampleCount = sampleCount;
                    int[] sizes = matroskaExtractor.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    matroskaExtractor.blockSampleSizes = sizes;
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            int[] sampleSizes;
                            while (true) {
                                lastIndex = matroskaExtractor.blockSampleCount - 1;
                                sampleSizes = matroskaExtractor.blockSampleSizes;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                sampleSizes[sampleIndex] = 0;
                                while (true) {
                                    // headerSize counts every byte of the scratch consumed so far,
                                    // starting after the 4 fixed header bytes.
                                    final int nextHeaderSize = headerSize + 1;
                                    matroskaExtractor.readScratch(input, nextHeaderSize);
                                    final int lacingByte = blockScratch.data[headerSize] & 0xff;
                                    // Lacing bytes are summed until one below 255 appears: bytes
                                    // 255 then 10 give a size of 265.
                                    final int sampleSize = matroskaExtractor.blockSampleSizes[sampleIndex] += lacingByte;
                                    if (lacingByte != 255) {
                                        totalSize += sampleSize;
                                        sampleIndex++;
                                        headerSize = nextHeaderSize;
                                        break;
                                    }
                                    headerSize = nextHeaderSize;
                                }
                            }
                            // The last sample gets whatever remains: element size minus
                            // track-number bytes, header bytes and the sizes of the earlier
                            // samples.
                            sampleSizes[lastIndex] = n2 - matroskaExtractor.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw ParserException.malformed("Unexpected lacing value: " + lacing, null);
                            }
                            // EBML lacing: first size is a varint, later ones are signed differences
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            int[] sampleSizes;
                            while (true) {
                                lastIndex = matroskaExtractor.blockSampleCount - 1;
                                sampleSizes = matroskaExtractor.blockSampleSizes;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                sampleSizes[sampleIndex] = 0;
                                int readEnd = headerSize + 1;
                                matroskaExtractor.readScratch(input, readEnd);
                                // A zero first byte has no marker bit, so its varint length cannot
                                // be determined.
                                if (blockScratch.data[headerSize] == 0) {
                                    throw ParserException.malformed("No valid varint length mask found", null);
                                }
                                int extraBytes = 0;
                                int varintEnd;
                                long value;
                                while (true) {
                                    if (extraBytes >= 8) {
                                        value = 0L;
                                        varintEnd = readEnd;
                                        break;
                                    }
                                    // Subtraction binds tighter than the shift, so this is 1 << (7
                                    // - extraBytes); the first set bit from the top fixes how many
                                    // extra bytes follow.
                                    final int mask = 1 << 7 - extraBytes;
                                    if ((blockScratch.data[headerSize] & mask) == 0) {
                                        extraBytes++;
                                        continue;
                                    }
                                    varintEnd = readEnd + extraBytes;
                                    matroskaExtractor.readScratch(input, varintEnd);
                                    // The marker bit is cleared and the following bytes are
                                    // appended big-endian.
                                    value = blockScratch.data[headerSize] & 0xff & ~mask;
                                    for (; readEnd < varintEnd; readEnd++) {
                                        value = value << 8 | blockScratch.data[readEnd] & 0xff;
                                    }
                                    if (sampleIndex > 0) {
                                        // Sizes after the first are signed differences stored with
                                        // a bias of 2^(7k+6) - 1 for k extra bytes: a one-byte
                                        // 0xBF gives 63 - 63 = 0, and 0x80 gives -63.
                                        value -= (1L << extraBytes * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                                // The difference must fit an int before it is cast and added.
                                if (value < -2147483648L || value > 2147483647L) {
                                    throw ParserException.malformed("EBML lacing sample size out of range.", null);
                                }
                                int sampleSize = (int) value;
                                final int[] currentSizes = matroskaExtractor.blockSampleSizes;
                                if (sampleIndex != 0) {
                                    // Adding the previous size turns the difference into an
                                    // absolute size; e.g. a first size of 500 and a difference of
                                    // -20 give 480.
                                    sampleSize += currentSizes[sampleIndex - 1];
                                }
                                currentSizes[sampleIndex] = sampleSize;
                                totalSize += sampleSize;
                                sampleIndex++;
                                headerSize = varintEnd;
                            }
                            sampleSizes[lastIndex] = n2 - matroskaExtractor.blockTrackNumberLength - headerSize - totalSize;
                        }
                    } else {
                        // Fixed-size lacing: all samples share the remaining bytes equally
                        final int available = n2 - matroskaExtractor.blockTrackNumberLength - 4;
                        final int count = matroskaExtractor.blockSampleCount;
                        // Every sample gets the same integer share of the bytes after the 4 header
                        // bytes, e.g. 999 bytes over 3 samples gives 333 each.
                        Arrays.fill(sizes, 0, count, available / count);
                    }
                }
                final byte[] header = blockScratch.data;
                // Byte 0 is a signed Java byte, so the timecode is a signed 16-bit offset: bytes
                // 0xFF and 0xFE give -2, which is scaled and added to the cluster timecode.
                final int timecodeHigh = header[0] << 8;
                final int timecode = header[1] & 0xff | timecodeHigh;
                final long clusterTimecodeUs = matroskaExtractor.clusterTimecodeUs;
                matroskaExtractor.blockTimeUs = matroskaExtractor.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
                // blockFlags becomes 1 when the track type is 2 or when the element is 163 with
                // the top bit of the flags byte set, and 0 otherwise.
                matroskaExtractor.blockFlags = track.type != 2 && (n != 163 || (blockScratch.data[2] & 0x80) != 128) ? 0 : 1;
                matroskaExtractor.blockState = 2;
                matroskaExtractor.blockSampleIndex = 0;
            }
            // For id 163 each sample is written and committed at once; sample i is stamped block
            // time plus i times the default sample duration converted from ns to us, e.g. index 2
            // at 20,000,000 ns adds 40,000 us.
            if (n == 163) {
                while (true) {
                    final int sampleIndex = matroskaExtractor.blockSampleIndex;
                    if (sampleIndex >= matroskaExtractor.blockSampleCount) {
                        break;
                    }
                    final int written = matroskaExtractor.writeSampleData(input, track, matroskaExtractor.blockSampleSizes[sampleIndex], false);
                    final long blockTimeUs = matroskaExtractor.blockTimeUs;
                    matroskaExtractor.commitSample(track, matroskaExtractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, matroskaExtractor.blockFlags, written, 0);
                    matroskaExtractor.blockSampleIndex++;
                }
                matroskaExtractor.blockState = 0;
                return;
            }
            // For id 161 the sample data is written but not committed; the written byte counts
            // replace the lace sizes and blockState stays 2.
            while (true) {
                final int sampleIndex = matroskaExtractor.blockSampleIndex;
                if (sampleIndex >= matroskaExtractor.blockSampleCount) {
                    return;
                }
                final int[] sizes = matroskaExtractor.blockSampleSizes;
                sizes[sampleIndex] = matroskaExtractor.writeSampleData(input, track, sizes[sampleIndex], true);
                matroskaExtractor.blockSampleIndex++;
            }
        }
        if (n != 165) {
            if (n != 16877) {
                if (n != 16981) {
                    if (n != 18402) {
                        if (n != 21419) {
                            if (n != 25506) {
                                if (n != 30322) {
                                    throw ParserException.malformed("Unexpected id: " + n, null);
                                }
                                matroskaExtractor.assertInTrackEntry(n);
                                input.readFully(matroskaExtractor.currentTrack.projectionData = new byte[n2], 0, n2);
                                return;
                            }
                            matroskaExtractor.assertInTrackEntry(n);
                            input.readFully(matroskaExtractor.currentTrack.codecPrivate = new byte[n2], 0, n2);
                            return;
                        }
                        // The seek id is right-aligned into 4 zeroed bytes and read as an unsigned
                        // big-endian int: 2 bytes 0x12 0x34 become 0x00001234.
                        Arrays.fill(scratch.data, (byte) 0);
                        input.readFully(scratch.data, 4 - n2, n2);
                        scratch.setPosition(0);
                        matroskaExtractor.seekEntryId = (int) scratch.readUnsignedInt();
                        return;
                    }
                    // For id 18402 the bytes are read before assertInTrackEntry runs, then wrapped
                    // in a ContentKey on the current track.
                    final byte[] b = new byte[n2];
                    input.readFully(b, 0, n2);
                    matroskaExtractor.assertInTrackEntry(n);
                    matroskaExtractor.currentTrack.cryptoData = new ContentKey(1, 0, 0, b);
                    return;
                }
                matroskaExtractor.assertInTrackEntry(n);
                input.readFully(matroskaExtractor.currentTrack.sampleStrippedBytes = new byte[n2], 0, n2);
                return;
            }
            matroskaExtractor.assertInTrackEntry(n);
            final MatroskaTrack track = matroskaExtractor.currentTrack;
            final int blockAddIdType = track.blockAddIdType;
            // Only two particular block-addition types keep their bytes as dolbyVisionConfigBytes;
            // content for any other type is skipped.
            if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                input.skipFully(n2);
                return;
            }
            input.readFully(track.dolbyVisionConfigBytes = new byte[n2], 0, n2);
            return;
        }
        // Id 165 is handled only while a block header has been parsed; the data is kept only when
        // the additional id is 4 and the block's track codec is "V_VP9", otherwise skipped.
        if (matroskaExtractor.blockState == 2) {
            final MatroskaTrack track2 = (MatroskaTrack) tracks.get(matroskaExtractor.blockTrackNumber);
            final int additionalId = matroskaExtractor.blockAdditionalId;
            final ParsableByteArray additionalData = matroskaExtractor.blockAdditionalData;
            if (additionalId == 4 && "V_VP9".equals(track2.codecId)) {
                additionalData.reset(n2);
                input.readFully(additionalData.data, 0, n2);
                return;
            }
            input.skipFully(n2);
        }
    }

    @Override
    public long skip(long n) throws IOException {
        final InputStream inputStream = (InputStream)this.delegate;
        if (n < 0L) {
            return 0L;
        }
        long n2;
        long read;
        for (n2 = n; n2 > 0L; n2 -= read) {
            read = inputStream.skip(n2);
            if (read <= 0L) {
                if (inputStream.read() == -1) {
                    break;
                }
                read = 1L;
            }
        }
        return n - n2;
    }

    /**
     * Sends a GET with the app's User-Agent and returns the body parsed as JSON. A non-success
     * status becomes an IOException carrying "error.message" from the body, or a default message
     * when that object is absent.
     */
    public JSONObject fetchJson(M3uUrl httpUrl) throws IOException, JSONException {
        final Map tags = new LinkedHashMap<>();
        final HeadersBuilder headersBuilder = new HeadersBuilder();
        headersBuilder.set("User-Agent", "MaxFusion/1.0.0");
        final Headers headers = headersBuilder.build();
        final byte[] emptyBytes = Util.EMPTY_BYTES;
        final Map requestTags;
        if (tags.isEmpty()) {
            requestTags = Maps.empty;
        } else {
            requestTags = DesugarCollections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        final Request request = new Request(httpUrl, "GET", headers, null, requestTags);
        final HttpClientBuilder clientBuilder = ((IptvClient)delegate).http.newBuilder();
        clientBuilder.callTimeout(35L);
        final HttpClient httpClient = new HttpClient(clientBuilder);
        final Response response = new HttpCall(httpClient, request).execute();
        final JSONObject result;
        try {
            final HttpResponseBody body = response.body;
            String rawBody;
            if (body == null) {
                rawBody = "";
            } else {
                rawBody = body.string();
            }
            if (!response.isSuccessful()) {
                // An error body that is not JSON makes this constructor throw a JSONException,
                // which propagates instead of the IOException.
                final JSONObject errorJson = new JSONObject(rawBody);
                final JSONObject errorObj = errorJson.optJSONObject("error");
                final String msg = errorObj != null ? errorObj.optString("message", "Não foi possível carregar os vídeos.") : "Não foi possível carregar os vídeos.";
                throw new IOException(msg);
            }
            result = new JSONObject(rawBody);
        } catch (Throwable throwable) {
            try {
                response.close();
            } catch (Throwable e) {
                throwable.addSuppressed(e);
            }
            throw throwable;
        }
        response.close();
        return result;
    }

    public DrmSessionManager getDrmSessionManager() {
        // No DRM session manager is supplied.
        return null;
    }

    public OutputSink getOutput() {
        // The delegate itself is the output sink.
        return (OutputSink)this.delegate;
    }

    public UUID getDrmUuid() {
        return DrmUuids.defaultUuid;
    }

    public int getMaxTracks() {
        // Fixed at one track.
        return 1;
    }

    /**
     * Handles unsigned integer elements: several ids only validate that the value is the single
     * supported one and throw otherwise, the rest store the value into the extractor or current
     * track, and unknown ids are ignored. Track-level fields are written only after
     * assertInTrackEntry.
     */
    public void readIntegerElement(int n, final long n2) throws ParserException {
        final MatroskaExtractor matroskaExtractor = (MatroskaExtractor)this.delegate;
        // ContentEncodingOrder must be 0 and ContentEncodingScope must be 1; any other value
        // throws.
        if (n == 20529) {
            if (n2 != 0L) {
                throw ParserException.malformed("ContentEncodingOrder " + n2 + " not supported", null);
            }
            return;
        }
        if (n == 20530) {
            if (n2 != 1L) {
                throw ParserException.malformed("ContentEncodingScope " + n2 + " not supported", null);
            }
            return;
        }
        switch (n) {
            case 131:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.type = (int)n2;
                return;
            case 136:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.flagDefault = n2 == 1L;
                return;
            case 155:
                // Stored in microseconds after scaling; readElement resets it to the sentinel at
                // each new block.
                matroskaExtractor.blockDurationUs = matroskaExtractor.scaleTimecodeToUs(n2);
                return;
            case 159:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.channelCount = (int)n2;
                return;
            case 176:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.width = (int)n2;
                return;
            case 179:
                matroskaExtractor.assertInCues(n);
                matroskaExtractor.cueTimesUs.add(matroskaExtractor.scaleTimecodeToUs(n2));
                return;
            case 186:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.height = (int)n2;
                return;
            case 215:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.number = (int)n2;
                return;
            case 231:
                // Becomes the base that readElement adds each block's relative timecode to.
                matroskaExtractor.clusterTimecodeUs = matroskaExtractor.scaleTimecodeToUs(n2);
                return;
            case 238:
                // Read by readElement when id 165 decides whether to keep block-additional data.
                matroskaExtractor.blockAdditionalId = (int)n2;
                return;
            case 241:
                // Only the first cluster position of a cue point is kept
                if (!matroskaExtractor.seenClusterPosition) {
                    matroskaExtractor.assertInCues(n);
                    matroskaExtractor.cueClusterPositions.add(n2);
                    matroskaExtractor.seenClusterPosition = true;
                }
                return;
            case 251:
                // Only sets the flag; the value itself is not used.
                matroskaExtractor.blockHasReferenceBlock = true;
                return;
            case 16871:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.blockAddIdType = (int)n2;
                return;
            case 16980:
                if (n2 != 3L) {
                    throw ParserException.malformed("ContentCompAlgo " + n2 + " not supported", null);
                }
                return;
            case 17029:
                // DocTypeReadVersion 1 and 2 are accepted; everything else throws.
                if (n2 < 1L || n2 > 2L) {
                    throw ParserException.malformed("DocTypeReadVersion " + n2 + " not supported", null);
                }
                return;
            case 17143:
                if (n2 != 1L) {
                    throw ParserException.malformed("EBMLReadVersion " + n2 + " not supported", null);
                }
                return;
            case 18401:
                if (n2 != 5L) {
                    throw ParserException.malformed("ContentEncAlgo " + n2 + " not supported", null);
                }
                return;
            case 18408:
                if (n2 != 1L) {
                    throw ParserException.malformed("AESSettingsCipherMode " + n2 + " not supported", null);
                }
                return;
            case 21420:
                // The stored offset is relative to the segment content, so adding
                // segmentContentPosition makes it an absolute stream position.
                matroskaExtractor.seekEntryPosition = n2 + matroskaExtractor.segmentContentPosition;
                return;
            case 21432: {
                // Values 0, 1, 3 and 15 map to stereo modes 0, 2, 1 and 3; any other value leaves
                // the field unchanged.
                final int n3 = (int)n2;
                matroskaExtractor.assertInTrackEntry(n);
                if (n3 == 0) {
                    matroskaExtractor.currentTrack.stereoMode = 0;
                } else if (n3 == 1) {
                    matroskaExtractor.currentTrack.stereoMode = 2;
                } else if (n3 == 3) {
                    matroskaExtractor.currentTrack.stereoMode = 1;
                } else if (n3 == 15) {
                    matroskaExtractor.currentTrack.stereoMode = 3;
                }
                return;
            }
            case 21680:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.displayWidth = (int)n2;
                return;
            case 21682:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.displayUnit = (int)n2;
                return;
            case 21690:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.displayHeight = (int)n2;
                return;
            case 21930:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.flagForced = n2 == 1L;
                return;
            case 21938: {
                matroskaExtractor.assertInTrackEntry(n);
                final MatroskaTrack track = matroskaExtractor.currentTrack;
                track.hasColorInfo = true;
                track.bitsPerChannel = (int)n2;
                return;
            }
            case 21945: {
                matroskaExtractor.assertInTrackEntry(n);
                final int n4 = (int)n2;
                if (n4 == 1) {
                    // Values 1 and 2 map to ranges 2 and 1; other values leave the field
                    // unchanged.
                    matroskaExtractor.currentTrack.colorRange = 2;
                } else if (n4 == 2) {
                    matroskaExtractor.currentTrack.colorRange = 1;
                }
                return;
            }
            case 21946: {
                matroskaExtractor.assertInTrackEntry(n);
                // A result of -1 means no mapping, and the previous transfer is kept; unlike the
                // color-space case this does not set hasColorInfo.
                final int transfer = ColorMapping.transferFromIso((int)n2);
                if (transfer != -1) {
                    matroskaExtractor.currentTrack.colorTransfer = transfer;
                }
                return;
            }
            case 21947: {
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.hasColorInfo = true;
                final int colorSpace = ColorMapping.colorSpaceFromIso((int)n2);
                if (colorSpace != -1) {
                    matroskaExtractor.currentTrack.colorSpace = colorSpace;
                }
                return;
            }
            case 21948:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.maxContentLuminance = (int)n2;
                return;
            case 21949:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.maxFrameAverageLuminance = (int)n2;
                return;
            case 21998:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.maxBlockAdditionId = (int)n2;
                return;
            case 22186:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.codecDelayNs = n2;
                return;
            case 22203:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.seekPreRollNs = n2;
                return;
            case 25188:
                matroskaExtractor.assertInTrackEntry(n);
                matroskaExtractor.currentTrack.audioBitDepth = (int)n2;
                return;
            case 30114:
                matroskaExtractor.discardPaddingNs = n2;
                return;
            case 30321: {
                matroskaExtractor.assertInTrackEntry(n);
                final int n3 = (int)n2;
                // Values 0 to 3 are stored as they are; any other value leaves the projection type
                // unchanged.
                if (n3 == 0) {
                    matroskaExtractor.currentTrack.projectionType = 0;
                } else if (n3 == 1) {
                    matroskaExtractor.currentTrack.projectionType = 1;
                } else if (n3 == 2) {
                    matroskaExtractor.currentTrack.projectionType = 2;
                } else if (n3 == 3) {
                    matroskaExtractor.currentTrack.projectionType = 3;
                }
                return;
            }
            case 2352003:
                matroskaExtractor.assertInTrackEntry(n);
                // Used by readElement to space the timestamps of laced samples within one block.
                matroskaExtractor.currentTrack.defaultSampleDurationNs = (int)n2;
                return;
            case 2807729:
                matroskaExtractor.timecodeScale = n2;
                return;
            default:
                return;
        }
    }

    /**
     * Always logs the error; the error event is posted only when the dispatcher has a handler.
     */
    public void onAudioSinkError(Exception ex) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", ex);
        final EventDispatcher eventDispatcher = ((AudioRenderer)this.delegate).eventDispatcher;
        final Handler handler = eventDispatcher.handler;
        if (handler != null) {
            handler.post(new ErrorEventTask(eventDispatcher, ex, 6));
        }
    }

    public CallbackAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * The entries are copied into a new map before being wrapped, so later changes to
     * source.entries do not show through.
     */
    public CallbackAdapter(MapSource source) {
        this.kind = 21;
        this.delegate = DesugarCollections.unmodifiableMap(new HashMap<>(source.entries));
    }

    public CallbackAdapter(Context context) {
        this.kind = 25;
        this.delegate = new ContextHelper(context, 3);
    }

    /**
     * Builds AudioAttributes with content type 0, flags 0 and usage 1, then applies extra settings
     * from SDK 29 and SDK 32 on; the options argument is not read.
     */
    public CallbackAdapter(AudioOptions options) {
        this.kind = 4;
        final AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        final int sdk = AndroidVersion.sdkInt;
        if (sdk >= 29) {
            AudioAttributesApi29.apply(audioAttributes);
        }
        if (sdk >= 32) {
            AudioAttributesApi32.apply(audioAttributes);
        }
        this.delegate = audioAttributes.build();
    }

    public CallbackAdapter(InputStream inputStream, BufferPool pool) {
        this.kind = 24;
        // The mark of 5,242,880 bytes (5 MiB) lets resetAndGet rewind to the start after reading
        // ahead up to that much.
        this.delegate = new BufferedStreamWrapper(inputStream, pool);
        ((BufferedStreamWrapper)this.delegate).mark(5242880);
    }

    public CallbackAdapter(int kind) {
        this.kind = kind;
        // Kind 11 gives the LruPool and kind 23 the VorbisComments that createRenderer expects;
        // kinds 7, 10 and 20 get their own delegates, and any other kind gets an empty
        // CopyOnWriteArrayList.
        switch (kind) {
            case 7:
                this.delegate = new DecoderSources();
                break;
            case 10:
                this.delegate = new M3uCredentials(TaskScheduler.shared);
                break;
            case 11:
                this.delegate = new LruPool(2);
                break;
            case 20:
                this.delegate = new UriCache(5, 1.0f, false);
                break;
            case 23:
                this.delegate = new VorbisComments(1);
                break;
            default:
                this.delegate = new CopyOnWriteArrayList<>();
                break;
        }
    }
}
