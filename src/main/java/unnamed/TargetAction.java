/*
 * Bundles many small deferred actions into one Runnable. The mode picks the action, and target and
 * argument are cast to whatever types that mode works on, so a mismatched mode, target or argument
 * throws ClassCastException when run. The actions cover opening links, moving focus, dialog and
 * search-box follow-ups, starting playback, list and grid refreshes, player state and event
 * updates, and swapping the video output surface. run reads only the three final fields fixed at
 * construction and the objects they point to.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

import j$.util.concurrent.ConcurrentMap$_EL;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class TargetAction implements Runnable {
    /**
     * Chooses the case in run; 0 to 28 each have a case, and any other value falls to the default
     * row reload.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * Always builds mode 27, which stores mediaFormat on the player and reports it.
     */
    public TargetAction(ControllerHolder controllerHolder, MediaFormat mediaFormat, DispatchTag tag) {
        this.mode = 27;
        this.target = controllerHolder;
        this.argument = mediaFormat;
    }

    public TargetAction(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Case 15 clears triedUrls only if the activity is still running, its current player is the
     * one captured in argument, and that player is ready, so a later player's state is left alone.
     */
    private final void clearQueue() {
        ViewOwner activityHolder = (ViewOwner) this.target;
        ExoPlayer exoPlayer = (ExoPlayer) this.argument;
        MainActivity mainActivity = activityHolder.activity;
        if (mainActivity.stopped || mainActivity.exoPlayer != exoPlayer || exoPlayer == null || !((PlayerImpl) exoPlayer).isReady()) {
            return;
        }
        IptvClient appState = mainActivity.appServices;
        // The cache is cleared under the IptvClient lock, which other users of the cache share.
        synchronized (appState) {
            appState.triedUrls.clear();
        }
    }

    /**
     * Case 28 reports event 1020 for the current period, with an EventAction over the counters,
     * and then clears the player's mediaFormat.
     */
    private final void notifyStopped() {
        ControllerHolder controllerHolder = (ControllerHolder) this.target;
        DecoderCounters syncLock = (DecoderCounters) this.argument;
        // acquires the lock once before reporting
        synchronized (syncLock) {
        }
        PlaybackController controllerState = controllerHolder.controllerState;
        int sdkInt = AndroidVersion.SDK_INT;
        PlayerImpl playerImpl = controllerState.player;
        EventReporter eventReporter = playerImpl.eventReporter;
        EventTime eventInfo = eventReporter.eventInfoFor((MediaPeriodId) eventReporter.periodTracker.currentPeriodId);
        eventReporter.dispatch(eventInfo, 1020, new EventAction(eventInfo, syncLock, 2));
        playerImpl.mediaFormat = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            // Opens the url in an app that handles ACTION_VIEW; when no app does, startActivity
            // throws ActivityNotFoundException and a toast is shown instead.
            case 0:
                DecoderCallbackInput callbackInput = (DecoderCallbackInput) this.target;
                String url = (String) this.argument;
                MainActivity mainActivity = (MainActivity) callbackInput.activity;
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                } catch (ActivityNotFoundException unused) {
                    mainActivity.showToast("Nenhum aplicativo disponível para abrir este link.");
                    return;
                }
            // Waits for the counters' lock as notifyStopped does, then reports event 1013 for the
            // current period.
            case 1:
                ControllerHolder controllerHolder = (ControllerHolder) this.target;
                DecoderCounters syncLock = (DecoderCounters) this.argument;
                synchronized (syncLock) {
                }
                PlaybackController controllerState = controllerHolder.controllerState;
                int sdkInt = AndroidVersion.SDK_INT;
                EventReporter eventReporter = controllerState.player.eventReporter;
                eventReporter.dispatch(eventReporter.eventInfoFor((MediaPeriodId) eventReporter.periodTracker.currentPeriodId), 1013, new EventCallback(0));
                return;
            // Restores focus only if the view still has it when this runs, since focus may have
            // moved after the post.
            case 2:
                FocusTarget focusTarget = (FocusTarget) this.target;
                View view = (View) this.argument;
                if (view.hasFocus()) {
                    focusTarget.restoreFocus(view);
                    return;
                }
                return;
            // Forwards the event to the controller's handler; with no handler the event is
            // dropped.
            case 3:
                CallbackAdapter callbackAdapter = (CallbackAdapter) this.target;
                ListenerEvent event = (ListenerEvent) this.argument;
                ControllerHolder controllerHolder2 = ((SessionState) callbackAdapter.delegate).controllerHolder;
                Handler handler = controllerHolder2.handler;
                if (handler != null) {
                    handler.post(new ControllerTask(controllerHolder2, event, 2));
                    return;
                }
                return;
            // Clears pending before load, so the flag is already false while load runs.
            case 4:
                UriLoader uriLoader = (UriLoader) this.target;
                Uri loadUri = (Uri) this.argument;
                uriLoader.pending = false;
                uriLoader.load(loadUri);
                return;
            // Applies a batch of playback updates. pendingCount counts the updates still queued:
            // with 3 pending, a batch of 2 leaves 1, and nothing is applied until a later batch
            // brings the count to 0. Seek data from earlier batches is kept until then.
            case 5:
                PlayerImpl playerImpl = (PlayerImpl) this.target;
                PendingUpdate pendingUpdate = (PendingUpdate) this.argument;
                int remaining = playerImpl.pendingCount - pendingUpdate.count;
                playerImpl.pendingCount = remaining;
                if (pendingUpdate.hasSeek) {
                    playerImpl.pendingSeekValue = pendingUpdate.seekPosition;
                    playerImpl.hasPendingSeek = true;
                }
                if (remaining == 0) {
                    Timeline timeline = ((PlaybackResult) pendingUpdate.result).timeline;
                    // A timeline that becomes empty resets the pending window index to -1 and the
                    // position to 0.
                    if (!playerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        playerImpl.pendingWindowIndex = -1;
                        playerImpl.pendingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List asList = Arrays.asList(((TimelineSnapshot) timeline).windows);
                        // Each window's timeline goes to the playlist entry at the same index, so
                        // the counts must match or checkState throws.
                        Checks.checkState(asList.size() == playerImpl.playlist.size());
                        for (int index = 0; index < asList.size(); index++) {
                            ((MediaSourceInfo) playerImpl.playlist.get(index)).timeline = (Timeline) asList.get(index);
                        }
                    }
                    // unset position
                    long positionUs = -9223372036854775807L;
                    boolean positionChanged = true;
                    // Without a pending seek, positionChanged is false and positionUs stays unset.
                    if (playerImpl.hasPendingSeek) {
                        // A seek that lands on the same period and position as now counts as no
                        // change.
                        if (((PlaybackResult) pendingUpdate.result).periodId.equals(playerImpl.playbackInfo.periodId) && ((PlaybackResult) pendingUpdate.result).positionUs == playerImpl.playbackInfo.positionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // Ads and empty timelines keep the raw position; otherwise, for
                            // example, 5,000,000 µs into a period that starts 2,000,000 µs into
                            // its window gives 7,000,000.
                            if (!timeline.isEmpty() && !((PlaybackResult) pendingUpdate.result).periodId.isAd()) {
                                MediaPeriodId mediaPeriodId = ((PlaybackResult) pendingUpdate.result).periodId;
                                long periodPositionUs = ((PlaybackResult) pendingUpdate.result).positionUs;
                                Object periodUid = mediaPeriodId.periodUid;
                                Period period = playerImpl.period;
                                timeline.getPeriod(periodUid, period);
                                // Converts a period-relative position to a window position by
                                // adding the period's offset in its window.
                                positionUs = periodPositionUs + period.positionInWindowUs;
                            } else {
                                positionUs = ((PlaybackResult) pendingUpdate.result).positionUs;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // Cleared before updatePlayback so the seek is applied at most once;
                    // pendingSeekValue is passed as the last seek left it.
                    playerImpl.hasPendingSeek = false;
                    playerImpl.updatePlayback((PlaybackResult) pendingUpdate.result, 1, positionChanged, playerImpl.pendingSeekValue, positionUs, -1, false);
                    return;
                }
                return;
            case 6:
                // Marks active the loader registered under the request's uri.
                LoaderHolder loaderHolder = (LoaderHolder) this.target;
                LoadRequest loadRequest = (LoadRequest) this.argument;
                CallbackAdapter callbackAdapter2 = loaderHolder.adapter;
                Uri uri = loadRequest.uri;
                ((UriLoader) ((AdapterState) callbackAdapter2.delegate).sources.loaders.get(uri)).setActive(true);
                return;
            // Clears activeDialog only while choiceDialog is still the active one, so a late close
            // of a replaced dialog leaves the newer one in place; onDialogClosed is skipped once
            // the host is released.
            case 7:
                ViewOwner dialogHost = (ViewOwner) this.target;
                ChoiceDialog choiceDialog = (ChoiceDialog) this.argument;
                if (dialogHost.activeDialog == choiceDialog) {
                    dialogHost.activeDialog = null;
                    if (!dialogHost.released) {
                        dialogHost.onDialogClosed();
                        return;
                    }
                    return;
                }
                return;
            // Runs the host's close handling before the follow-up action.
            case 8:
                ViewOwner dialogHost2 = (ViewOwner) this.target;
                Runnable runnable = (Runnable) this.argument;
                dialogHost2.onDialogClosed();
                runnable.run();
                return;
            // Empties the field, then runs the callback.
            case 9:
                ScaledEditText menuItemView = (ScaledEditText) this.target;
                Runnable textCallback = (Runnable) this.argument;
                menuItemView.setText("");
                textCallback.run();
                return;
            // Asks for the soft keyboard on the search field with SHOW_IMPLICIT.
            case 10:
                LiveTvScreen liveTvScreen = (LiveTvScreen) this.target;
                ScaledEditText searchInput = (ScaledEditText) this.argument;
                ((InputMethodManager) liveTvScreen.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            // Starts the preview unless the same item id is already playing; the activity's
            // channel list is set to the adapter's items first.
            case 11:
                LiveTvScreen liveTvScreen2 = (LiveTvScreen) this.target;
                StreamItem streamItem = (StreamItem) this.argument;
                MainActivity mainActivity2 = liveTvScreen2.activity;
                StreamItem streamItem2 = mainActivity2.currentItem;
                if (streamItem2 == null || mainActivity2.exoPlayer == null || !streamItem2.id.equals(streamItem.id)) {
                    liveTvScreen2.currentChannel = streamItem;
                    mainActivity2.channelList = liveTvScreen2.channelAdapter.items;
                    liveTvScreen2.activity.startPlayer(streamItem, liveTvScreen2.previewLayer, false, 0L);
                    return;
                }
                return;
            // Switches category: stores its id, bumps focusGeneration, goes back to the first grid
            // index, marks loading, highlights the entry and refreshes.
            case 12:
                LiveTvScreen liveTvScreen3 = (LiveTvScreen) this.target;
                Category entry = (Category) this.argument;
                liveTvScreen3.filter = entry.id;
                liveTvScreen3.focusGeneration++;
                liveTvScreen3.gridIndex = 0;
                liveTvScreen3.loading = true;
                ((CategoryAdapter) liveTvScreen3.categoryList.getAdapter()).setSelectedId(entry.id);
                liveTvScreen3.refresh();
                return;
            // Plays a movie item built from the JSON object, starting at position 0.
            case 13:
                MainActivity mainActivity3 = (MainActivity) this.target;
                JSONObject json = (JSONObject) this.argument;
                ActivityState activityState2 = MainActivity.defaultOptions;
                mainActivity3.playItem(new StreamItem("movie", json), 0L, false);
                return;
            // Same as case 0, for a video watch link; Uri.encode escapes characters in the id that
            // a URI does not allow.
            case 14:
                MainActivity mainActivity4 = (MainActivity) this.target;
                String videoId = (String) this.argument;
                ActivityState activityState3 = MainActivity.defaultOptions;
                String watchUrl = "https://www.youtube.com/watch?v=" + Uri.encode(videoId);
                try {
                    mainActivity4.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(watchUrl)));
                    return;
                } catch (ActivityNotFoundException unused2) {
                    mainActivity4.showToast("Nenhum aplicativo disponível para abrir este link.");
                    return;
                }
            case 15:
                clearQueue();
                return;
            // Gives focus once: pendingFocus is cleared, and nothing happens while the screen is
            // not ready.
            case 16:
                FocusRequest focusRequest = (FocusRequest) this.target;
                View view3 = (View) this.argument;
                BaseScreen baseScreen = focusRequest.screen;
                if (baseScreen.ready && baseScreen.pendingFocus) {
                    baseScreen.pendingFocus = false;
                    view3.requestFocus();
                    return;
                }
                return;
            // Cases 17 to 20 hand argument straight to the target's callback, the provider's
            // result, the bitmap delivery or the sink.
            case 17:
                DecoderCallback decoderCallback = (DecoderCallback) this.target;
                decoderCallback.accept((DecoderResult) this.argument);
                return;
            case 18:
                ProviderHolder providerHolder = (ProviderHolder) this.target;
                ((ResultCallback) this.argument).accept(providerHolder.provide());
                return;
            case 19:
                ImageLoader.deliverBitmap((ImageLoader) this.target, (Bitmap) this.argument);
                return;
            case 20:
                PeriodLoader periodLoader = (PeriodLoader) this.target;
                OutputSink outputSink = (OutputSink) this.argument;
                periodLoader.attachSink(outputSink);
                return;
            // Restores the saved scroll state stored for stateKey, or scrolls to the top when none
            // is saved, then schedules ScreenAction 6 after 300 ms.
            case 21:
                SeriesDetailScreen seriesDetailScreen = (SeriesDetailScreen) this.target;
                String stateKey = (String) this.argument;
                Parcelable parcelable = (Parcelable) seriesDetailScreen.listStates.get(stateKey);
                RecyclerView recyclerView = seriesDetailScreen.episodeList;
                if (parcelable != null) {
                    recyclerView.getLayoutManager().onRestoreInstanceState(parcelable);
                } else {
                    recyclerView.scrollToPosition(0);
                }
                seriesDetailScreen.episodeList.postDelayed(new ScreenAction(seriesDetailScreen, 6), 300L);
                return;
            // Resumes the item from the history position saved for the client's current
            // sessionKey.
            case 22:
                BaseScreen itemLauncher = (BaseScreen) this.target;
                StreamItem streamItem3 = (StreamItem) this.argument;
                MainActivity mainActivity5 = itemLauncher.activity;
                IptvClient appState = itemLauncher.client;
                mainActivity5.playItem(streamItem3, appState.db.getHistoryPosition(streamItem3, appState.sessionKey), false);
                return;
            // Swaps the video output. A new Surface over texture is stored and handed to every
            // controller's player before the old texture and surface are released, so no player is
            // left on a released surface.
            case 23:
                VideoSurfaceHolder videoSurfaceHolder = (VideoSurfaceHolder) this.target;
                SurfaceTexture texture = (SurfaceTexture) this.argument;
                SurfaceTexture surfaceTexture = videoSurfaceHolder.texture;
                Surface surface = videoSurfaceHolder.surface;
                Surface surface2 = new Surface(texture);
                videoSurfaceHolder.texture = texture;
                videoSurfaceHolder.surface = surface2;
                // A CopyOnWriteArrayList iterator walks a snapshot, so controllers added or
                // removed meanwhile do not make it throw.
                Iterator it = ((CopyOnWriteArrayList) videoSurfaceHolder.controllers).iterator();
                while (it.hasNext()) {
                    ((PlaybackController) it.next()).player.setVideoSurface(surface2);
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            // Sets the new filter key, resets the team filter to an empty string and reloads the
            // games.
            case 24:
                SportsScreen sportsScreen = (SportsScreen) this.target;
                sportsScreen.filterKey = (String) this.argument;
                sportsScreen.teamFilter = "";
                sportsScreen.refreshGames();
                return;
            // Dismisses the dialog before running the follow-up.
            case 25:
                ChoiceDialog choiceDialog2 = (ChoiceDialog) this.target;
                Runnable runnable2 = (Runnable) this.argument;
                choiceDialog2.dialog.dismiss();
                runnable2.run();
                return;
            // Stores the metadata on the player and sends it to listeners as event 25.
            case 26:
                ControllerHolder controllerHolder3 = (ControllerHolder) this.target;
                Metadata metadata = (Metadata) this.argument;
                PlaybackController controllerState3 = controllerHolder3.controllerState;
                int sdkInt3 = AndroidVersion.SDK_INT;
                PlayerImpl playerImpl3 = controllerState3.player;
                playerImpl3.metadata = metadata;
                playerImpl3.listeners.sendEvent(25, new MetadataEvent(metadata));
                return;
            // Stores the format on the player, then reports event 1017 with the current event
            // info.
            case 27:
                ControllerHolder controllerHolder4 = (ControllerHolder) this.target;
                MediaFormat mediaFormat = (MediaFormat) this.argument;
                PlaybackController controllerState4 = controllerHolder4.controllerState;
                int sdkInt4 = AndroidVersion.SDK_INT;
                PlayerImpl playerImpl4 = controllerState4.player;
                playerImpl4.mediaFormat = mediaFormat;
                EventReporter eventReporter4 = playerImpl4.eventReporter;
                eventReporter4.dispatch(eventReporter4.currentEventInfo(), 1017, new EventCallback(2));
                return;
            case 28:
                notifyStopped();
                return;
            // Reloads the row only for a non-empty argument, marking it not loaded first.
            default:
                VideoRow videoRow = (VideoRow) this.target;
                if (!((String) this.argument).isEmpty()) {
                    videoRow.loaded = false;
                    videoRow.screen.loadRow(videoRow);
                    return;
                }
                return;
        }
    }
}
