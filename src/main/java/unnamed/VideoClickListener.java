/*
 * Handles a tap on a video: it saves the row and page for return, stores focus when the videos
 * screen is showing, records the video as last played and at the front of the watch history, then
 * saves its metadata and opens the player.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.streamplayplus.tv.MainActivity;

public final class VideoClickListener implements View.OnClickListener {
    public final VideoRowAdapter adapter;
    public final PageSource source;
    public final VideoItem video;

    public VideoClickListener(VideoRowAdapter adapter, PageSource source, VideoItem video) {
        this.adapter = adapter;
        this.source = source;
        this.video = video;
    }

    public final void onClick(View view) {
        VideosScreen videoscreen = adapter.host;
        VideoRow videorow = adapter.config;
        // Position is only recorded for rows that are not next rows.
        if (!videorow.isNextRow) {
            videoscreen.pendingRow = videorow;
            videoscreen.pageIndex = source.currentPage();
        }
        IptvClient client = videoscreen.appState;
        MainActivity mainactivity = videoscreen.activity;
        if ("videos".equals(mainactivity.screenName)) {
            videoscreen.placeholderView = mainactivity.getCurrentFocus();
            videoscreen.playerSearchField = videoscreen.searchField;
        }
        videoscreen.ratio = 0.0D;
        
        SharedPreferences prefs = client.prefs;
        // apply writes asynchronously. The later history write is a separate edit.
        prefs.edit().putString("youtube_last_video", video.id).apply();
        
        // history
        String historyRaw = prefs.getString("youtube_history", "");
        StringBuilder newHistory = new StringBuilder(video.id);
        // count starts at 1 for the new id. Each kept old id raises it, and only ids while count
        // stays within 30 are appended, so the history holds at most 30 ids with the newest first.
        int count = 1;
        String[] split = historyRaw.split(",");
        
        for (String old : split) {
            // Empty entries are dropped, including the single empty string that split returns for
            // an empty history. A repeat of the clicked id is also dropped, so "b,a,c" clicking a
            // gives "a,b,c".
            if (old.isEmpty() || old.equals(video.id))
                continue;
            
            count++;
            
            if (count <= 30) {
                newHistory.append(',');
                newHistory.append(old);
            }
        }
        prefs.edit().putString("youtube_history", newHistory.toString()).apply();
        // History is written before the player opens.
        videoscreen.saveVideoMeta(video);
        videoscreen.openPlayer(video);
    }
}
