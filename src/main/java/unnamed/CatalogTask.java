/*
 * Runs one of eleven deferred actions chosen by kind, casting target to the type that action needs
 * and reading index as its integer argument: an audio focus change value, a list position, a
 * notice slot or a scroll request. Kinds 0 and 2 drive player state and events, kinds 3 and 7
 * fetch data and post a follow-up task to the main handler, and the rest move focus, scrolling or
 * selection in views. A target whose type does not match its kind fails the cast with a
 * ClassCastException.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public final class CatalogTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * Fixes kind at 2, so run reports a renderer event on the given player.
     */
    public CatalogTask(PlayerImpl playbackEngine, int index, boolean unused) {
        this.kind = 2;
        this.target = playbackEngine;
        this.index = index;
    }

    public CatalogTask(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioFocusListener audioFocusListener = (AudioFocusListener) target;
                AudioFocusOwner audioFocusOwner = audioFocusListener.owner;
                // Values -3 and -2 fall through to the code after this block, -1 releases focus, 1
                // resumes, and any other value is only logged. With index -1 the player gets
                // updatePlayState(-1, 2, position), focus is released and the state becomes 1.
                if (index != -3 && index != -2) {
                    if (index != -1) {
                        if (index != 1) {
                            MediaSupport.warnUnknown(index, "Unknown focus change type: ", "AudioFocusManager");
                            return;
                        } else {
                            // For index 1 the state becomes 2 and, when a controller is attached,
                            // the player is updated with (1, 1) at its current position.
                            audioFocusOwner.setFocusState(2);
                            PlaybackController playbackController = audioFocusOwner.controller;
                            if (playbackController != null) {
                                PlayerImpl player = playbackController.player;
                                player.updatePlayState(1, 1, player.getCurrentPosition());
                                return;
                            }
                            return;
                        }
                    }
                    PlaybackController playbackController2 = audioFocusOwner.controller;
                    if (playbackController2 != null) {
                        PlayerImpl player2 = playbackController2.player;
                        player2.updatePlayState(-1, 2, player2.getCurrentPosition());
                    }
                    audioFocusOwner.releaseFocus();
                    audioFocusOwner.setFocusState(1);
                    return;
                }
                // Index -2 updates the player with (0, 1) and sets state 3; index -3 only sets
                // state 4 and leaves the player untouched.
                if (index == -2) {
                    PlaybackController playbackController3 = audioFocusOwner.controller;
                    if (playbackController3 != null) {
                        PlayerImpl player3 = playbackController3.player;
                        player3.updatePlayState(0, 1, player3.getCurrentPosition());
                    }
                    audioFocusOwner.setFocusState(3);
                    return;
                }
                audioFocusOwner.setFocusState(4);
                return;
            case 1:
                // Nothing happens when the list has no view for this index.
                View item = ((FocusableList) target).getLayoutManager().findViewByPosition(index);
                if (item != null) {
                    item.requestFocus();
                    ((FocusableList) target).onFocusFound(item);
                    return;
                }
                return;
            case 2:
                PlayerImpl playbackEngine = (PlayerImpl) target;
                EventReporter analyticsDispatcher = playbackEngine.eventReporter;
                int trackType = playbackEngine.renderers[index].trackType;
                // Reports event 1033 with callback 26 against the reporter's current event info.
                analyticsDispatcher.dispatch(analyticsDispatcher.currentEventInfo(), 1033, new EventCallback(26));
                return;
            case 3:
                HomeScreen homeScreen = (HomeScreen) target;
                try {
                    // A blocking request; any exception, including a missing data object, is
                    // swallowed and nothing is posted, while a missing home_notice key yields an
                    // empty string.
                    String optString = homeScreen.appState.apiGet("config.php").getJSONObject("data").optString("home_notice", "");
                    homeScreen.activity.mainHandler.post(new DeferredAction2(homeScreen, index, optString, 0));
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 4:
                LoginScreenBuilder loginScreenBuilder = (LoginScreenBuilder) target;
                ScrollView scrollView = loginScreenBuilder.formScroll;
                View currentFocus = loginScreenBuilder.activity.getCurrentFocus();
                // Index 0 scrolls the form to the top whether or not a view has focus; a positive
                // index with a focused view scrolls that view into sight; anything else does
                // nothing.
                if (currentFocus == null || index <= 0) {
                    if (index == 0) {
                        scrollView.scrollTo(0, 0);
                        return;
                    }
                    return;
                } else {
                    int width = currentFocus.getWidth();
                    int height = currentFocus.getHeight();
                    // Pads the focused view's height by scaled(12): if that returns 18, a 300 by
                    // 48 view gives the rectangle 0, 0, 300, 66 before it is mapped into the
                    // scroll view's coordinates.
                    int scaled = loginScreenBuilder.scaled(12.0f) + height;
                    Rect rect = new Rect(0, 0, width, scaled);
                    scrollView.offsetDescendantRectToMyCoords(currentFocus, rect);
                    // Passing true asks for an immediate jump rather than a smooth scroll.
                    scrollView.requestChildRectangleOnScreen(loginScreenBuilder.formContainer, rect, true);
                    return;
                }
            case 5:
                // Negative positions are clamped, so index -1 focuses the first episode; a
                // position with no laid-out view is ignored.
                View episode = ((SeriesDetailScreen) target).episodeList.getLayoutManager().findViewByPosition(Math.max(0, index));
                if (episode != null) {
                    episode.requestFocus();
                    return;
                }
                return;
            case 6:
                ((SettingsHost) target).select(index);
                return;
            case 7:
                SportsScreen sportsScreen = (SportsScreen) target;
                sportsScreen.refreshSnapshot();
                // Both cached feeds are read on the calling thread and handed, along with index,
                // to a FeedTask posted to the main handler.
                final FeedResult today = sportsScreen.readCache("sports-v1");
                final FeedResult tomorrow = sportsScreen.readCache("sports-tomorrow-v1");
                sportsScreen.activity.mainHandler.post(new FeedTask(sportsScreen, this.index, today, tomorrow, 1));
                return;
            case 8:
                View child = ((RecyclerView) target).getLayoutManager().findViewByPosition(index);
                if (child != null) {
                    child.requestFocus();
                    return;
                }
                return;
            case 9:
                View card = ((VideoRow) target).list.getLayoutManager().findViewByPosition(index);
                if (card != null) {
                    card.requestFocus();
                    return;
                }
                return;
            default:
                ((FocusRecyclerView) ((CategoryScreen) target).categoryList).focusPosition(index);
                return;
        }
    }
}
