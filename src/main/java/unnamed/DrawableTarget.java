/*
 * Receives a loaded drawable for a ProfileAvatar at a requested 640 by 400 size and shows it only
 * if the avatar still expects this target's key. When the load is cleared, the avatar's drawable
 * is cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableTarget extends SizedTarget {
    public final String key;
    public final ProfileAvatar thumbnailView;

    public DrawableTarget(ProfileAvatar profileAvatar, String key) {
        super(640, 400);
        this.thumbnailView = profileAvatar;
        this.key = key;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        ProfileAvatar profileAvatar = this.thumbnailView;
        // Cleared whatever the key, then invalidate forces a redraw without the image.
        profileAvatar.drawable = null;
        profileAvatar.invalidate();
    }

    @Override
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        ProfileAvatar profileAvatar = this.thumbnailView;
        // ignore results for a key the view no longer shows
        if (this.key.equals(profileAvatar.imageKey)) {
            profileAvatar.drawable = drawable;
            profileAvatar.invalidate();
        }
    }
}
