/*
 * Builds a home screen card's view tree in code. A rounded, clipped frame holds a full-size
 * cropped thumbnail, a gradient overlay above it, and text views for a badge, a title and a
 * status, with a ripple foreground. All sizes pass through homeScreen.scaled. The holder keeps the
 * image and text views so binding code can fill them later.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

public final class HomeCardHolder extends BaseViewHolder {
    public final TextView badgeView;
    public final TextView statusView;
    public final TextView titleView;
    public final ImageView thumbnailView;

    public HomeCardHolder(HomeScreen homeScreen) {
        super(new FrameLayout(homeScreen.activity));
        FrameLayout frameLayout = (FrameLayout) this.itemView;
        MainActivity mainActivity = homeScreen.activity;
        float cornerRadius = 10;
        ViewStyles.applyViewStyle(homeScreen.scaled(cornerRadius), frameLayout, false);
        // Clipping to the rounded outline keeps the thumbnail's corners inside the card's radius
        // of 10 before scaling.
        frameLayout.setClipToOutline(true);
        frameLayout.setOutlineProvider(new RoundOutline(homeScreen, 10));
        // The card is 234 by 147 before scaling, with a gap of 12 to its right.
        ViewGroup.MarginLayoutParams cardLayoutParams = new CardLayoutParams(homeScreen.scaled(234.0f), homeScreen.scaled(147.0f));
        cardLayoutParams.rightMargin = homeScreen.scaled(12.0f);
        frameLayout.setLayoutParams(cardLayoutParams);
        ImageView imageView = new ImageView(mainActivity);
        this.thumbnailView = imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the image, so it draws on top of the thumbnail.
        View view = new View(mainActivity);
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{2072, 2072, -534766826}));
        frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView badgeText = homeScreen.createText("", 20, -328449);
        this.badgeView = badgeText;
        // The badge takes no space until it is shown.
        badgeText.setVisibility(View.GONE);
        TextView titleText = homeScreen.createText("", 17, -328449);
        this.titleView = titleText;
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine(true);
        // Only the title is placed by this constructor, at 9,112 with size 216 by 28; the badge
        // and status views are created and hidden here.
        homeScreen.placeView(frameLayout, titleText, 9.0f, 112.0f, 216.0f, 28.0f);
        TextView statusText = homeScreen.createText("", 14, -1646116);
        this.statusView = statusText;
        statusText.setVisibility(View.GONE);
        // Set as the foreground so the ripple draws over the image, the overlay and the text.
        frameLayout.setForeground(new RippleBackground(homeScreen.scaled(cornerRadius), -20992, false, true, false));
    }
}
