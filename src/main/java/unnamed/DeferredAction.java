/*
 * Runs one deferred step of a detail screen's per-item work, picked by kind. Case 0 does the fetch
 * on whatever thread runs it. It then posts case 2 or case 1 to the activity's main handler, so
 * the follow-up work on the adapter or the request set runs through that handler.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

/**
 * Paso diferido de la pantalla de detalle según {@code kind}: 0 carga los datos del ítem,
 * 1 descarta la petición pendiente, 2 refresca la duración en la lista y otro valor lo reproduce.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final SeriesDetailScreen owner;
    public final StreamItem item;
    public DeferredAction(SeriesDetailScreen owner, StreamItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final SeriesDetailScreen owner = this.owner;
                final StreamItem item = this.item;
                final MainActivity activity = owner.activity;
                if (owner.prefetchEnabled) {
                    try {
                        // Any exception from the fetch is swallowed, so case 2 is still posted and
                        // the row still gets refreshed after a failed fetch.
                        PrefetchExecutor.fetchDetails(owner.session, item);
                    } catch (Exception ignored) {
                    }
                    activity.mainHandler.post(new DeferredAction(owner, item, 2));
                } else {
                    // When prefetch is off, nothing is fetched and only the pending-request mark
                    // is cleared, which lets the item be requested again later.
                    activity.mainHandler.post(new DeferredAction(owner, item, 1));
                }
                return;
            }

            case 1: {
                final SeriesDetailScreen owner = this.owner;
                final StreamItem item = this.item;
                // Removal is keyed by the item's id, so a request for any item with an equal id is
                // cleared.
                owner.prefetchRequested.remove(item.id);
                return;
            }

            case 2: {
                final SeriesDetailScreen owner = this.owner;
                final StreamItem item = this.item;
                DownloadAdapter adapter = owner.episodeAdapter;
                if (owner.prefetchEnabled) {
                    // localizar y actualizar SOLO el ítem completado
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // The loop matches by id equality and stops at the first match, so only
                        // one row is notified even if ids repeat.
                        if (((StreamItem) adapter.loader.readOnlyList.get(i)).id.equals(item.id)) {
                            // The "duration" payload reaches the adapter's bind as a partial
                            // update instead of a full rebind of that row.
                            adapter.notifyItemRangeChanged(i, 1, "duration");
                            break;
                        }
                    }
                }
                return;
            }

            default: {
                final SeriesDetailScreen owner = this.owner;
                final StreamItem item = this.item;
                // The stream URL is resolved through the screen's session before playback; the
                // final false is passed straight through to playItem.
                final String resolved = owner.session.streamUrl(item);
                owner.activity.playItem(item, resolved, false);
                return;
            }
        }
    }
}
