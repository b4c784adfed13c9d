/*
 * Shared callback that plays two roles, chosen by which interface method runs. As a
 * ResultCallback, accept branches on kind. Kind 0 takes a JSONArray of EPG listings and stores it
 * on the activity, then optionally shows a chooser of programmes. Any other kind takes an error
 * string and either shows a failure notice or clears the stored listings. As a TrackInfoFactory,
 * create reads the same fields as a TrackPicker, TrackParameters and an int array, and builds one
 * TrackOption per track group. Each constructor fixes the meaning of the untyped fields, so the
 * caller must pair the right field types with the role it uses.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpgLoadCallback implements ResultCallback, TrackInfoFactory {
    /**
     * Branch selector for accept: 0 runs the listings path, and any other value runs the error
     * path.
     */
    public final int kind;
    public final Object context;
    public final boolean flag;
    public final Object params;
    public final Object target;

    public EpgLoadCallback(final Object context, final Object target, final boolean flag, final Object params, final int kind) {
        this.kind = kind;
        this.context = context;
        this.target = target;
        this.flag = flag;
        this.params = params;
    }

    /**
     * Always sets kind 1, so an instance built here takes the error branch of accept.
     */
    public EpgLoadCallback(final MainActivity context, final boolean flag, final ChoiceDialog params, final StreamItem target) {
        this.kind = 1;
        this.context = context;
        this.flag = flag;
        this.params = params;
        this.target = target;
    }

    @Override
    public void accept(final Object x) {
        switch (kind) {
            case 0: {
                final MainActivity activity = (MainActivity) context;
                final StreamItem item = (StreamItem) target;
                final ChoiceDialog dialog2 = (ChoiceDialog) params;
                final JSONArray listings = (JSONArray) x;
                final StreamItem currentItem = activity.currentItem;
                // The activity's listings are replaced only when the response belongs to the item
                // it currently holds; a response for any other item changes nothing there.
                if (currentItem != null && currentItem.id.equals(item.id)) {
                    activity.epgListings = listings;
                    activity.reportLiveStatus();
                }
                // With flag set, a dialog that is no longer showing ends the call without opening
                // a chooser; a dialog that is still showing is dismissed and replaced.
                if (flag) {
                    if (!dialog2.dialog.isShowing()) {
                        return;
                    }
                    dialog2.dialog.dismiss();
                }
                if (flag) {
                    ChoiceDialog dialog = null;
                    TargetAction onDismiss = null;

                    if (listings != null && listings.length() != 0) {
                        final String[] labels = new String[listings.length()];
                        int selected = 0;
                        // Current time in epoch seconds, compared directly against the listing
                        // timestamps.
                        final long now = System.currentTimeMillis() / 1000L;

                        for (int i = 0; i < listings.length() ; i++) {
                            final JSONObject listing = listings.optJSONObject(i);

                            if (listing == null) {
                                labels[i] = "Programação indisponível";
                            } else {
                                final long begin = EpgState.readTimestamp("start_timestamp", listing), finish = EpgState.readTimestamp(
                                        "stop_timestamp",
                                        listing);
                                // A stop_timestamp of 0 counts as absent, so end_timestamp is read
                                // instead.
                                final long end = finish == 0 ? EpgState.readTimestamp("end_timestamp", listing) : finish;
                                // The preselected row ends as the last listing whose range holds
                                // now; for example begin 100, end 200 and now 150 selects it, and
                                // if no listing airs now the first row stays selected.
                                if (begin <= now && end > now) selected = i;
                                // Without a positive start timestamp, the raw start string is
                                // shown as the time.
                                final String time = begin > 0 ? EpgState.formatTime(begin) : listing.optString("start");
                                labels[i] = time + " · " + IptvClient.decodeIfBase64(listing.optString("title"));
                            }
                        }

                        dialog = ChoiceDialog.choice(activity, "EPG · " + item.title, labels, "epg",
                                selected,
                                new CategoryChooser(activity, listings, item, 1));
                        final ViewOwner overlay = activity.channelOverlay;
                        // Without a channel overlay the new dialog is neither registered nor given
                        // a dismiss action.
                        if (overlay == null) return;
                        overlay.activeDialog = dialog;
                        onDismiss = new TargetAction(overlay, dialog, 7);

                    } else {
                        dialog = ChoiceDialog.info(activity, "EPG · " + item.title, "Programação indisponível");
                        final ViewOwner overlay = activity.channelOverlay;
                        if (overlay == null) return;
                        overlay.activeDialog = dialog;
                        onDismiss = new TargetAction(overlay, dialog, 7);
                    }
                    // Both branches register the dialog on the overlay and attach the same kind-7
                    // TargetAction as its dismiss action.
                    dialog.dismissAction = onDismiss;
                }
                break;
            }
            default: {

                final MainActivity activity = (MainActivity) context;
                final ChoiceDialog dialog = (ChoiceDialog) params;
                final StreamItem item = (StreamItem) target;
                // The error text is cast here but not shown; the user sees a fixed message.
                final String error = (String) x;

                // With flag set, the failure notice replaces the dialog only while it is still
                // showing. Without flag, the listings of the current item are cleared and its live
                // status is reported again.
                if (flag) {
                    if (dialog.dialog.isShowing()) {
                        dialog.dialog.dismiss();
                        final ChoiceDialog missing = ChoiceDialog.info(activity, "EPG", "Não foi possível carregar a programação.");
                        final ViewOwner overlay = activity.channelOverlay;
                        if (overlay != null) {
                            overlay.activeDialog = missing;
                            missing.dismissAction = new TargetAction(overlay, missing, 7);
                        }
                    }
                } else {
                    final StreamItem currentItem = activity.currentItem;
                    if (currentItem != null && currentItem.id.equals(item.id)) {
                        activity.epgListings = null;
                        activity.reportLiveStatus();
                    }
                }
                break;
            }
        }
    }

    @Override
    public ImmutableList create(final int rendererIndex, final TrackGroupArray groups, final int[] exceededRendererCapabilitiesIfNoTrackSupport) {
        final TrackPicker this_ = (TrackPicker) context;
        final TrackParameters mappedTrackInfo = (TrackParameters) target;
        final int[] rendererCapabilities = (int[]) params;
        // getClass is called only to throw NullPointerException when the picker is null.
        this_.getClass();

        // A single CapabilityCheck is shared by every option built in this call.
        final CapabilityCheck selectionFactory = new CapabilityCheck(this_);

        final int rendererSupport = rendererCapabilities[rendererIndex];
        final ListBuilder trackSelectionsBuilder = ImmutableList.builder();
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex += 1) {

            final TrackOption fixedTrackSelection = new TrackOption(rendererIndex, groups, groupIndex, mappedTrackInfo, exceededRendererCapabilitiesIfNoTrackSupport[groupIndex], flag,
                    selectionFactory, rendererSupport);

            trackSelectionsBuilder.add(fixedTrackSelection);
        }
        return trackSelectionsBuilder.build();
    }
}
