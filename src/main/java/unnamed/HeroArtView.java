package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.streamplayplus.tv.R;

/** The sports header's art: the stadium picture, cropped to its place. */
public final class HeroArtView extends ImageView {
    public HeroArtView(Context context) {
        super(context);
        // The picture fills the header and its edges are cropped, never letterboxed.
        setScaleType(ScaleType.CENTER_CROP);
        setImageResource(R.drawable.sports_stadium);
        // The art is decorative and is skipped by accessibility services.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
