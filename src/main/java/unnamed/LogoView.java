/*
 * Draws a cropped region of an asset bitmap, either stretched over the whole view or inside a
 * centred circle. The constructor picks the bitmap and source rectangle from type and slot: type 1
 * uses a service strip or, for slot 9, a separate image, and every other type crops the shared
 * reference image. Decoded bitmaps are kept in static fields so later views reuse them. onDraw
 * maps source onto a destination chosen by variant and draws nothing when the bitmap failed to
 * load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public final class LogoView extends View {
    public static Bitmap youtubeBitmap, serviceBitmap;
    public final Paint paint;
    public final Bitmap bitmap;
    public final Rect source;

    public LogoView(Context context, int slot, int type) {
        super(context);
        this.variant = type;
        switch (type) {
            default:
            {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            Bitmap reference;
            // The reference bitmap is decoded at most once under the ItemKeys class lock; a failed
            // open leaves it null, so the next view retries.
            synchronized (ItemKeys.class) {
                if (ItemKeys.referenceBitmap == null) {
                    try (InputStream referenceStream = context.getAssets().open("streamplay_reference.png")) {
                        ItemKeys.referenceBitmap = BitmapFactory.decodeStream(referenceStream);
                    } catch (IOException ignored) {
                    }
                }
                reference = ItemKeys.referenceBitmap;
            }
            bitmap = reference;
            int[] foregroundOrigins = {
                    183, 429, 673, 917, 1162, 1412};
            // slot must be 0 to 5 here; slot 2, for example, gives left 673 and the 232 by 121
            // rectangle (673, 801, 905, 922).
            int left = foregroundOrigins[slot];
            source = new Rect(left, 801, left + 232, 922);
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            break;
        }
        case 1:
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (serviceBitmap == null) {
                try (InputStream serviceStream = context.getAssets().open("service_reference.png")) {
                    serviceBitmap = BitmapFactory.decodeStream(serviceStream);
                } catch (IOException ignored) {
                }
            }
            if (slot == 9) {
                int crop = 0;
                if (youtubeBitmap == null) {
                    try (InputStream is = context.getAssets().open("youtube_premium.png")) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 4 decodes the image at a quarter of its width and height.
                        options.inSampleSize = 4;
                        youtubeBitmap = BitmapFactory.decodeStream(is, null, options);
                    } catch (IOException ignored) {
                    }
                }
                bitmap = youtubeBitmap;
                // Trims 2% of the decoded width from every edge, e.g. a width of 250 gives crop 5;
                // a missing bitmap leaves an empty source.
                if (youtubeBitmap != null) crop = Math.round(youtubeBitmap.getWidth() * 0.02F);
                source = youtubeBitmap == null ? new Rect() : new Rect(crop, crop, youtubeBitmap.getWidth() - crop, youtubeBitmap.getHeight() - crop);
            } else {
                int[] serviceLeft = {43, 116, 190, 263, 337, 411, 485, 559, 634};
                bitmap = serviceBitmap;
                // Slots 0 to 8 select a 74 by 74 square centred on the serviceLeft value: slot 0
                // gives (6, 7, 80, 81).
                int left = serviceLeft[slot];
                source = new Rect(left - 37, 7, left + 37, 81);
            }
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (variant) {
        default:
            if (bitmap != null) {
                // The circle's diameter is 94% of the shorter side; a 200 by 100 view gives
                // diameter 94, left 53 and top 3.
                float diameter = Math.min(getWidth(), getHeight()) * .94f;
                float left = (getWidth() - diameter) / 2f;
                float top = (getHeight() - diameter) / 2f;
                // save and restore confine the circular clip to this one draw.
                canvas.save();
                Path clip = new Path();
                clip.addCircle(getWidth() / 2f, getHeight() / 2f, diameter / 2f, Path.Direction.CW);
                canvas.clipPath(clip);
                canvas.drawBitmap(bitmap, source, new RectF(left, top, left + diameter, top + diameter), paint);
                canvas.restore();
            }
            return;
        // Variant 0 stretches the source over the full view bounds without clipping, so its aspect
        // ratio follows the view's.
        case 0:
            if (bitmap != null) canvas.drawBitmap(bitmap, source, new RectF(0, 0, getWidth(), getHeight()), paint);
        }
    }

    public final int variant;
}
