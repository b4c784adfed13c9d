/*
 * Opens a one-option favorites dialog when a stream item is long-pressed. The kind value picks
 * which adapter type the owner is cast to and which action code is passed on. The option text
 * switches between adding and removing based on whether the item is already a favorite for the
 * screen's account key. The choice goes to an ActionConsumer built from the adapter, the item and
 * that action code.
 */
package unnamed;

import android.view.View;

public final class FavoriteLongClickListener implements View.OnLongClickListener {

  /**
   * 0 expects the owner to be a ChannelAdapter and any other value a CatalogGridAdapter; if the
   * owner has the other type, the cast throws ClassCastException on long-press.
   */
  public final int kind;

  public final ListUpdateController owner;
  public final StreamItem item;

  public FavoriteLongClickListener(ListUpdateController owner, StreamItem item, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final boolean onLongClick(View view) {
    switch (kind) {
      case 0:
        ChannelAdapter adapter = (ChannelAdapter) owner;
        BaseScreen baseScreen = adapter.screen;

        // The label is worked out once, when the dialog opens, and this branch passes action code
        // 0 to the consumer.
        ChoiceDialog.choice(
                baseScreen.activity,
                item.title,
                new String[] {
                  !baseScreen.client.db.isFavorite(item, baseScreen.accountKey)
                          ? "Adicionar favorito"
                          : "Remover dos favoritos"
                },
                "heart",
                0,
                new ActionConsumer(adapter, item, 0));
        // Returning true consumes the long-press, so no ordinary click follows it.
        return true;

      default:
        // Same flow as case 0, but with action code 3 and a slightly different add label.
        CatalogGridAdapter contentAdapter = (CatalogGridAdapter) owner;
        BaseScreen baseScreen2 = contentAdapter.screen;
        ChoiceDialog.choice(
                baseScreen2.activity,
                item.title,
                new String[] {
                        !baseScreen2.client.db.isFavorite(item, baseScreen2.accountKey)
                                ? "Adicionar aos favoritos"
                                : "Remover dos favoritos"
                },
                "heart",
                0,
                new ActionConsumer(contentAdapter, item, 3));
        return true;
    }
  }
}
