/*
 * Several small integer callbacks share this one class. The constructor's id picks a branch in
 * accept, and target and argument are cast to the types that branch expects, so a mismatched
 * pairing throws ClassCastException. The branches toggle favorites and refresh screens, forward a
 * dialog choice, or act on a video menu choice.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

import j$.util.function.IntConsumer$_CC;

import java.util.function.IntConsumer;

public final class ActionConsumer implements IntConsumer {
  public final int id;
  public final Object target;
  public final Object argument;

  public ActionConsumer(Object target, Object argument, int id) {
    this.id = id;
    this.target = target;
    this.argument = argument;
  }

  /**
   * Builds the composed consumer through the j$ helper's default andThen, which runs this consumer
   * before the given one.
   */
  public IntConsumer andThen(IntConsumer intConsumer) {
    return IntConsumer$_CC.$default$andThen(this, intConsumer);
  }

  @Override // java.util.function.IntConsumer
  public final void accept(int i) {
    switch (this.id) {
      case 0:
        LiveTvScreen liveTvScreen = ((ChannelAdapter) this.target).screen;
        StreamItem stream = (StreamItem) this.argument;
        IptvClient iptvClient = liveTvScreen.client;
        iptvClient.db.toggleFavorite(stream, liveTvScreen.accountKey);

        StreamItem toPlay = liveTvScreen.currentChannel;
        // The favorite button only reflects the channel now playing, so it is re-read only when
        // the toggled stream has the same id as currentChannel; a null currentChannel skips the
        // update.
        if (toPlay != null && toPlay.id.equals(stream.id)) {
          boolean isFavorite = iptvClient.db.isFavorite(stream, liveTvScreen.accountKey);
          liveTvScreen.favoriteButton.setSelected(isFavorite);
        }

        // With the favorites filter active, the toggle changes which channels belong in the list,
        // so the screen is refreshed. Under any other filter the list is left as it is.
        if (liveTvScreen.filter.equals("fav")) {
          liveTvScreen.refresh();
          return;
        }
        return;
      // The dialog is dismissed first, then the chosen index is passed unchanged to the consumer
      // stored as argument.
      case 1:
        ((ChoiceDialog) this.target).dialog.dismiss();
        ((IntConsumer) this.argument).accept(i);
        return;
      case 2:
        VideosScreen videosScreen = (VideosScreen) this.target;
        VideoItem video = (VideoItem) this.argument;
        // Choice 0 shows the video's details, using a fixed text when the description is empty.
        // Choices 1 to 3 open the saved lists, and any other value searches for the video's
        // channel.
        if (i == 0) {
          MainActivity activity = videosScreen.activity;
          String str = video.title;
          String str2 = video.description;
          if (str2.isEmpty()) {
            str2 = "A fonte não forneceu uma descrição para este vídeo.";
          }
          ChoiceDialog.info(activity, str, str2);
        } else if (i == 1) {
          videosScreen.showSavedList("youtube_favorites", "Favoritos");

        } else if (i == 2) {
          videosScreen.showSavedList("youtube_watchlist", "Assistir mais tarde");

        } else if (i == 3) {
          videosScreen.showSavedList("youtube_history", "Histórico");

        } else {
          videosScreen.searchField.setText(video.channel);

          videosScreen.submitSearch(videosScreen.searchField, true);
        }
        return;
      default:
        CatalogGridAdapter screenHolder = (CatalogGridAdapter) this.target;
        StreamItem item = (StreamItem) this.argument;
        BaseScreen baseScreen = screenHolder.screen;
        // Unlike case 0, this path refreshes after every toggle, whatever filter is active.
        baseScreen.client.db.toggleFavorite(item, baseScreen.accountKey);
        baseScreen.refresh();
        return;
    }
  }
}
