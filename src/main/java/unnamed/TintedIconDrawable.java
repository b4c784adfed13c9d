/*
 * Draws a square icon picked by a string name, either as strokes computed in a 32 by 32 design
 * grid (kind 0) or as a prebuilt bitmap resource chosen by name and tint (any other kind). The
 * constructor fixes name, tint, kind and initial bounds, and draw branches on kind on every call.
 * One Paint is shared by all drawing and is changed in place: the vector branch resets its colour
 * and stroke settings at the start of each draw, while setAlpha and setColorFilter only change it
 * for the bitmap kinds. drawPolyline is the shared helper that strokes straight segments with that
 * same Paint.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.streamplayplus.tv.R;

public final class TintedIconDrawable extends Drawable {
    /**
     * Selects the shape or resource. An unknown name draws a plain circle in vector mode and falls
     * back to the info bitmap in bitmap mode.
     */
    public final String name;
    /**
     * An ARGB colour. In vector mode it is the stroke colour, set again on every draw. In bitmap
     * mode it picks the resource variant, and for kind 1 it is also the colour of the SRC_IN
     * filter.
     */
    public final int tint;
    /**
     * Shared by every draw call. Cases that switch to FILL or change the colour leave that state
     * on the paint until the next vector draw resets it.
     */
    public final Paint paint;
    /**
     * 0 draws vector strokes. 1 draws a bitmap through a tint filter. Any other value draws the
     * bitmap with no filter from the constructor.
     */
    public final int kind;

    /**
     * sizePx only sets the starting square bounds at the origin. A later setBounds from the host
     * replaces them, and draw reads getBounds on every call.
     */
    public TintedIconDrawable(String iconName, int sizePx, int color, int type) {
        kind = type;
        // Anti-aliasing smooths stroke edges in vector mode, and bitmap filtering smooths the
        // resources when they are scaled into the bounds.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        name = iconName;
        tint = color;
        if (type == 1) {
            // SRC_IN keeps the bitmap's alpha and replaces its colour with tint, so any opaque
            // pixel of the chosen variant comes out in the tint colour.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        setBounds(0, 0, sizePx, sizePx);
    }

    // Unused no-op hooks.
    private final void ignoreAlpha(int alpha) {}

    private final void ignoreColorFilter(ColorFilter filter) {}

    @Override
    public final void draw(Canvas canvas) {
        switch (kind){
            case 0:
                // The save here is paired with the restore after the name switch, so the translate
                // and scale never leak into the caller's canvas matrix.
                canvas.save();
                canvas.translate(getBounds().left, getBounds().top);
                // Maps the 32-unit design grid onto the bounds. For example, 48 by 48 bounds give
                // a factor of 1.5, so x = 32 lands on pixel 48 and the 2-unit stroke becomes 3 px.
                // Non-square bounds stretch the icon.
                canvas.scale(getBounds().width() / 32f, getBounds().height() / 32f);
                int color = tint;
                // The colour is set on every draw because some cases overwrite it with fixed
                // colours on the shared paint.
                paint.setColor(color);
                paint.setStrokeWidth(2f);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                // STROKE is restored here because the filled cases below leave the shared paint in
                // FILL style.
                paint.setStyle(Paint.Style.STROKE);

                // Java's string switch throws NullPointerException for a null name.
                switch (name) {
                    case "home":
                        drawPolyline(canvas, 3, 14, 16, 3, 29, 14);
                        // The body starts below the roof line, then runs down and back up through
                        // (13,19) and (19,19) to cut out the door.
                        drawPolyline(canvas, 7, 12, 7, 28, 13, 28, 13, 19, 19, 19, 19, 28, 25, 28, 25, 12);
                        break;
                    case "tv":
                        canvas.drawRoundRect(new RectF(3, 10, 29, 29), 3, 3, paint);
                        // A V with its point at (16,9) forms the antenna above the screen.
                        drawPolyline(canvas, 9, 3, 16, 9, 23, 3);
                        break;
                    case "screen":
                        canvas.drawRoundRect(new RectF(3, 5, 29, 23), 2, 2, paint);
                        drawPolyline(canvas, 16, 23, 16, 28);
                        drawPolyline(canvas, 10, 29, 22, 29);
                        break;
                    case "grid":
                        for (int r = 0; r < 2; r++) {
                            for (int col = 0; col < 2; col++) {
                                // Each cell is 10 units wide on a 12-unit step, giving cells at 5
                                // to 15 and 17 to 27 on each axis with a 2-unit gap.
                                canvas.drawRoundRect(new RectF(5 + col * 12, 5 + r * 12, 15 + col * 12, 15 + r * 12), 2, 2, paint);
                            }
                        }
                        break;
                    case "search":
                        canvas.drawCircle(13, 13, 9, paint);
                        drawPolyline(canvas, 20, 20, 29, 29);
                        break;
                    case "epg":
                        // r takes the values 8, 16 and 24, giving three rows that each have a dot
                        // at x = 6 and a line from x = 11 to x = 28.
                        for (int r = 8; r <= 24; r += 8) {
                            canvas.drawCircle(6, r, 1.5f, paint);
                            drawPolyline(canvas, 11, r, 28, r);
                        }
                        break;
                    case "heart":
                        Path heart = new Path();
                        heart.moveTo(16, 28);
                        // The two cubic curves mirror each other about x = 16: the control x
                        // values -8 and 4 pair with 40 and 28, and the lobes meet at (16,9) and
                        // (16,28).
                        heart.cubicTo(-8, 12, 4, -3, 16, 9);
                        heart.cubicTo(28, -3, 40, 12, 16, 28);
                        canvas.drawPath(heart, paint);
                        break;
                    case "profile":
                        canvas.drawCircle(16, 9, 6, paint);
                        // The oval runs from y 19 to 39, so its centre is at y 29. Only the upper
                        // half is swept, and the shoulders end at (4,29) and (28,29), inside the
                        // grid.
                        canvas.drawArc(new RectF(4, 19, 28, 39), 180, 180, false, paint);
                        break;
                    case "settings": {
                        Path gear = new Path();
                        // 32 vertices on an 11.25-degree step around (16,16).
                        for (int i = 0; i < 32; i++) {
                            double angle = i * Math.PI / 16;
                            // The radius is 14 when i % 4 is 0 or 3, otherwise 11. That gives
                            // outer pairs (3,4), (7,8) and so on, plus 31 with 0, for eight teeth
                            // with two inner points between each pair.
                            float radius = (i % 4 == 0 || i % 4 == 3) ? 14f : 11f;
                            float px = 16 + (float) Math.cos(angle) * radius;
                            float py = 16 + (float) Math.sin(angle) * radius;
                            if (i == 0) gear.moveTo(px, py);
                            else gear.lineTo(px, py);
                        }
                        // Closing joins vertex 31 back to vertex 0; both are outer points, which
                        // completes the tooth at 0 degrees.
                        gear.close();
                        canvas.drawPath(gear, paint);
                        canvas.drawCircle(16, 16, 5, paint);
                        break;
                    }
                    case "headphones":
                        // The oval is centred at (16,15.5), and its upper half sweeps from the
                        // left side over the top to the right. The ear-cup polylines begin just
                        // below its ends at y = 16.
                        canvas.drawArc(new RectF(5, 4, 27, 27), 180, 180, false, paint);
                        drawPolyline(canvas, 5, 16, 5, 24, 10, 24, 10, 17);
                        drawPolyline(canvas, 27, 16, 27, 24, 22, 24, 22, 17);
                        break;
                    case "layers":
                        // The path ends on its start point (2,10), so the top diamond is drawn
                        // closed without calling Path.close.
                        drawPolyline(canvas, 2, 10, 16, 3, 30, 10, 16, 17, 2, 10);
                        drawPolyline(canvas, 2, 17, 16, 24, 30, 17);
                        drawPolyline(canvas, 2, 23, 16, 30, 30, 23);
                        break;
                    case "calendar":
                        canvas.drawRoundRect(new RectF(4, 6, 28, 29), 2, 2, paint);
                        drawPolyline(canvas, 4, 13, 28, 13);
                        drawPolyline(canvas, 10, 2, 10, 9);
                        drawPolyline(canvas, 23, 2, 23, 9);
                        break;
                    case "palette":
                        canvas.drawCircle(15, 16, 12, paint);
                        canvas.drawCircle(21, 9, 1.5f, paint);
                        canvas.drawCircle(12, 10, 1.5f, paint);
                        canvas.drawCircle(8, 16, 1.5f, paint);
                        canvas.drawCircle(14, 25, 1.5f, paint);
                        break;
                    case "bell":
                        Path bell = new Path();
                        bell.moveTo(5, 24);
                        bell.quadTo(9, 20, 9, 12);
                        bell.cubicTo(9, 2, 23, 2, 23, 12);
                        bell.quadTo(23, 20, 27, 24);
                        bell.close();
                        canvas.drawPath(bell, paint);
                        // A 0 to 180 sweep draws the lower half of the oval, so the clapper hangs
                        // below the bell's rim at y 24.
                        canvas.drawArc(new RectF(12, 23, 20, 30), 0, 180, false, paint);
                        drawPolyline(canvas, 16, 2, 16, 4);
                        break;
                    case "lock":
                        canvas.drawRoundRect(new RectF(7, 14, 25, 28), 2, 2, paint);
                        // The arc runs clockwise from 180 degrees through the top and forms the
                        // shackle above the body at y = 14.
                        canvas.drawArc(new RectF(10, 5, 22, 19), 180, 180, false, paint);
                        break;
                    case "back":
                        drawPolyline(canvas, 21, 5, 10, 16, 21, 27);
                        drawPolyline(canvas, 10, 16, 29, 16);
                        break;
                    case "clock":
                        canvas.drawCircle(16, 16, 13, paint);
                        drawPolyline(canvas, 16, 7, 16, 17, 23, 21);
                        break;
                    case "wifi":
                        // A start of 224 and a sweep of 92 span 224 to 316 degrees, centred on
                        // 270, which points up in Android's y-down coordinates. The second arc is
                        // the same shape shifted 4 units lower.
                        canvas.drawArc(new RectF(0, 6, 32, 32), 224, 92, false, paint);
                        canvas.drawArc(new RectF(6, 13, 26, 33), 224, 92, false, paint);
                        canvas.drawCircle(16, 26, 1.8f, paint);
                        break;
                    case "check":
                        drawPolyline(canvas, 6, 16, 13, 23, 27, 8);
                        break;
                    case "explore":
                        canvas.drawCircle(16, 16, 13, paint);
                        // The path returns to (22,9), closing the four-point needle shape inside
                        // the circle.
                        drawPolyline(canvas, 22, 9, 18, 19, 9, 23, 13, 13, 22, 9);
                        break;
                    case "arrow":
                        drawPolyline(canvas, 12, 6, 22, 16, 12, 26);
                        break;
                    case "plus":
                        drawPolyline(canvas, 16, 5, 16, 27);
                        drawPolyline(canvas, 5, 16, 27, 16);
                        break;
                    case "star": {
                        Path star = new Path();
                        for (int i = 0; i < 10; i++) {
                            // Starts at -90 degrees, which is the top in y-down coordinates, and
                            // steps 36 degrees. Even i uses radius 14 for tips and odd i uses
                            // radius 6 for notches. For example, i = 0 gives (16,2).
                            double angle = -Math.PI / 2 + i * Math.PI / 5;
                            float r = (i % 2 == 0) ? 14 : 6;
                            float x = 16 + (float) Math.cos(angle) * r;
                            float y = 16 + (float) Math.sin(angle) * r;
                            if (i == 0) star.moveTo(x, y);
                            else star.lineTo(x, y);
                        }
                        star.close();
                        canvas.drawPath(star, paint);
                        break;
                    }
                    case "info":
                        canvas.drawCircle(16, 16, 13, paint);
                        drawPolyline(canvas, 16, 14, 16, 23);
                        canvas.drawCircle(16, 8, 1f, paint);
                        break;
                    case "kids":
                        canvas.drawCircle(6, 6, 4, paint);
                        canvas.drawCircle(26, 6, 4, paint);
                        canvas.drawCircle(16, 17, 13, paint);
                        canvas.drawCircle(11, 14, 1, paint);
                        canvas.drawCircle(21, 14, 1, paint);
                        canvas.drawArc(new RectF(10, 17, 22, 25), 0, 180, false, paint);
                        break;
                    case "trash":
                        canvas.drawRoundRect(new RectF(8, 8, 24, 28), 2, 2, paint);
                        drawPolyline(canvas, 5, 8, 27, 8);
                        drawPolyline(canvas, 12, 4, 20, 4);
                        drawPolyline(canvas, 13, 12, 13, 24);
                        drawPolyline(canvas, 19, 12, 19, 24);
                        break;
                    case "football":
                        canvas.drawCircle(16, 16, 13, paint);
                        // The closed pentagon comes first. Each of the five following lines runs
                        // outward from one of its vertices to near the rim.
                        drawPolyline(canvas, 16, 9, 23, 14, 20, 22, 12, 22, 9, 14, 16, 9);
                        drawPolyline(canvas, 16, 9, 16, 3);
                        drawPolyline(canvas, 23, 14, 28, 11);
                        drawPolyline(canvas, 20, 22, 24, 27);
                        drawPolyline(canvas, 12, 22, 8, 27);
                        drawPolyline(canvas, 9, 14, 4, 11);
                        break;
                    case "swap":
                        // Draws the top shaft pointing right plus the upper stroke of its
                        // arrowhead. The next line adds the lower stroke, and the bottom pair
                        // mirrors this pointing left.
                        drawPolyline(canvas, 5, 10, 27, 10, 21, 4);
                        drawPolyline(canvas, 27, 10, 21, 16);
                        drawPolyline(canvas, 27, 22, 5, 22, 11, 16);
                        drawPolyline(canvas, 5, 22, 11, 28);
                        break;
                    case "refresh":
                        // The arc sweeps clockwise from 35 to 320 degrees, leaving a 75-degree gap
                        // on the right. At 320 degrees the end sits near (24.4,8.9), where the
                        // arrowhead below is placed.
                        canvas.drawArc(new RectF(5, 5, 27, 27), 35, 285, false, paint);
                        drawPolyline(canvas, 26, 5, 27, 13, 19, 11);
                        break;
                    case "document":
                        canvas.drawRoundRect(new RectF(7, 3, 25, 29), 2, 2, paint);
                        drawPolyline(canvas, 11, 10, 21, 10);
                        drawPolyline(canvas, 11, 16, 21, 16);
                        drawPolyline(canvas, 11, 22, 18, 22);
                        break;
                    case "cup":
                        drawPolyline(canvas, 8, 3, 24, 3, 24, 14, 20, 21, 12, 21, 8, 14, 8, 3);
                        drawPolyline(canvas, 8, 6, 2, 6, 2, 15, 10, 17);
                        drawPolyline(canvas, 24, 6, 30, 6, 30, 15, 22, 17);
                        drawPolyline(canvas, 16, 21, 16, 28);
                        drawPolyline(canvas, 8, 29, 24, 29);
                        break;
                    case "youtube":
                        // This case fills its shapes and uses two fixed colours instead of tint,
                        // so the result does not follow the tint.
                        paint.setStyle(Paint.Style.FILL);
                        int orange = 0xFFFF9200;
                        paint.setColor(orange);
                        canvas.drawRoundRect(new RectF(0, 4, 32, 28), 6, 6, paint);
                        paint.setColor(0xFFFFFFFF);
                        Path play = new Path();
                        play.moveTo(13, 10);
                        play.lineTo(23, 16);
                        play.lineTo(13, 22);
                        play.close();
                        canvas.drawPath(play, paint);
                        break;
                    case "film":
                        canvas.drawRoundRect(new RectF(3, 12, 29, 29), 2, 2, paint);
                        // The closed slanted strip above the body forms the clapper, and the two
                        // short lines after it are its stripes.
                        drawPolyline(canvas, 3, 12, 2, 5, 27, 1, 29, 9, 3, 12);
                        drawPolyline(canvas, 8, 4, 12, 10);
                        drawPolyline(canvas, 18, 3, 22, 9);
                        drawPolyline(canvas, 12, 17, 21, 21, 12, 25, 12, 17);
                        break;
                    case "game":
                        canvas.drawRoundRect(new RectF(2, 7, 30, 27), 8, 8, paint);
                        drawPolyline(canvas, 8, 13, 8, 21);
                        drawPolyline(canvas, 4, 17, 12, 17);
                        canvas.drawCircle(22, 13, 1, paint);
                        canvas.drawCircle(26, 19, 1, paint);
                        break;
                    case "play":
                        // Filled in tint colour. FILL stays on the paint until the next vector
                        // draw resets it.
                        paint.setStyle(Paint.Style.FILL);
                        Path p = new Path();
                        p.moveTo(7, 3);
                        p.lineTo(28, 16);
                        p.lineTo(7, 29);
                        p.close();
                        canvas.drawPath(p, paint);
                        break;
                    case "audio":
                        paint.setStyle(Paint.Style.FILL);
                        Path speaker = new Path();
                        speaker.moveTo(4, 13);
                        speaker.lineTo(10, 13);
                        speaker.lineTo(18, 6);
                        speaker.lineTo(18, 26);
                        speaker.lineTo(10, 19);
                        speaker.lineTo(4, 19);
                        speaker.close();
                        canvas.drawPath(speaker, paint);
                        // Switches back to STROKE for the sound-wave arc, which spans -55 to 55
                        // degrees around the rightward direction.
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawArc(new RectF(15, 8, 29, 24), -55, 110, false, paint);
                        break;
                    default:
                        // Any name without a case here, including several that have bitmap
                        // resources, draws only this circle.
                        canvas.drawCircle(16, 16, 11, paint);
                        break;
                }
                // Undoes the translate and scale from the start of this branch.
                canvas.restore();
                break;
            default:
                // This branch runs for every kind other than 0, so kind 1 and any other value both
                // load bitmaps.
                Resources res = IconBitmaps.resources;
                // pick the drawable variant matching the tint
                int accentKind;
                // accentKind is the index into each four-entry array below, ordered white, green,
                // gold, muted. The match uses exact int equality and is checked in order, and any
                // tint that matches none of the three values uses index 0.
                if (tint == ThemeColors.green) {
                    accentKind = 1;
                } else if (tint == ThemeColors.gold) {
                    accentKind = 2;
                } else if (tint == -1646116) {
                    accentKind = 3;
                } else {
                    accentKind = 0;
                }

                // Names with no case below keep this info resource whatever the tint is.
                int resId = R.drawable.ic_info_white;
                switch (name) {
                    case "live":
                        // A fresh four-element array is built on each draw, and only the entry at
                        // accentKind is used.
                        resId = new int[]{R.drawable.ic_live_white, R.drawable.ic_live_green, R.drawable.ic_live_gold, R.drawable.ic_live_muted}[accentKind];
                        break;
                    case "layers":
                        resId = new int[]{R.drawable.ic_layers_white, R.drawable.ic_layers_green, R.drawable.ic_layers_gold, R.drawable.ic_layers_muted}[accentKind];
                        break;
                    case "palette":
                        resId = new int[]{R.drawable.ic_palette_white, R.drawable.ic_palette_green, R.drawable.ic_palette_gold, R.drawable.ic_palette_muted}[accentKind];
                        break;
                    case "profile":
                        resId = new int[]{R.drawable.ic_profile_white, R.drawable.ic_profile_green, R.drawable.ic_profile_gold, R.drawable.ic_profile_muted}[accentKind];
                        break;
                    case "back":
                        resId = new int[]{R.drawable.ic_back_white, R.drawable.ic_back_green, R.drawable.ic_back_gold, R.drawable.ic_back_muted}[accentKind];
                        break;
                    case "settings":
                        resId = new int[]{R.drawable.ic_settings_white, R.drawable.ic_settings_green, R.drawable.ic_settings_gold, R.drawable.ic_settings_muted}[accentKind];
                        break;
                    case "tv":
                        resId = new int[]{R.drawable.ic_tv_white, R.drawable.ic_tv_green, R.drawable.ic_tv_gold, R.drawable.ic_tv_muted}[accentKind];
                        break;
                    case "grid":
                        resId = new int[]{R.drawable.ic_grid_white, R.drawable.ic_grid_green, R.drawable.ic_grid_gold, R.drawable.ic_grid_muted}[accentKind];
                        break;
                    case "epg":
                        resId = new int[]{R.drawable.ic_epg_white, R.drawable.ic_epg_green, R.drawable.ic_epg_gold, R.drawable.ic_epg_muted}[accentKind];
                        break;
                    case "rewind":
                        resId = new int[]{R.drawable.ic_rewind_white, R.drawable.ic_rewind_green, R.drawable.ic_rewind_gold, R.drawable.ic_rewind_muted}[accentKind];
                        break;
                    case "forward":
                        resId = new int[]{R.drawable.ic_forward_white, R.drawable.ic_forward_green, R.drawable.ic_forward_gold, R.drawable.ic_forward_muted}[accentKind];
                        break;
                    case "pause":
                        resId = new int[]{R.drawable.ic_pause_white, R.drawable.ic_pause_green, R.drawable.ic_pause_gold, R.drawable.ic_pause_muted}[accentKind];
                        break;
                    case "audio":
                        resId = new int[]{R.drawable.ic_audio_white, R.drawable.ic_audio_green, R.drawable.ic_audio_gold, R.drawable.ic_audio_muted}[accentKind];
                        break;
                    case "subtitles":
                        resId = new int[]{R.drawable.ic_subtitles_white, R.drawable.ic_subtitles_green, R.drawable.ic_subtitles_gold, R.drawable.ic_subtitles_muted}[accentKind];
                        break;
                    case "fullscreen":
                        resId = new int[]{R.drawable.ic_fullscreen_white, R.drawable.ic_fullscreen_green, R.drawable.ic_fullscreen_gold, R.drawable.ic_fullscreen_muted}[accentKind];
                        break;
                    case "play":
                        resId = new int[]{R.drawable.ic_play_white, R.drawable.ic_play_green, R.drawable.ic_play_gold, R.drawable.ic_play_muted}[accentKind];
                        break;
                    case "next":
                        resId = new int[]{R.drawable.ic_next_white, R.drawable.ic_next_green, R.drawable.ic_next_gold, R.drawable.ic_next_muted}[accentKind];
                        break;
                    case "previous":
                        resId = new int[]{R.drawable.ic_previous_white, R.drawable.ic_previous_green, R.drawable.ic_previous_gold, R.drawable.ic_previous_muted}[accentKind];
                        break;
                    case "heart":
                        resId = new int[]{R.drawable.ic_heart_white, R.drawable.ic_heart_green, R.drawable.ic_heart_gold, R.drawable.ic_heart_muted}[accentKind];
                        break;
                    case "signal":
                        resId = new int[]{R.drawable.ic_signal_white, R.drawable.ic_signal_green, R.drawable.ic_signal_gold, R.drawable.ic_signal_muted}[accentKind];
                        break;
                    case "check":
                        resId = new int[]{R.drawable.ic_check_white, R.drawable.ic_check_green, R.drawable.ic_check_gold, R.drawable.ic_check_muted}[accentKind];
                        break;
                    case "info":
                        resId = new int[]{R.drawable.ic_info_white, R.drawable.ic_info_green, R.drawable.ic_info_gold, R.drawable.ic_info_muted}[accentKind];
                        break;
                    case "quality":
                        resId = new int[]{R.drawable.ic_quality_white, R.drawable.ic_quality_green, R.drawable.ic_quality_gold, R.drawable.ic_quality_muted}[accentKind];
                        break;
                    case "whatsapp":
                        resId = new int[]{R.drawable.ic_whatsapp_white, R.drawable.ic_whatsapp_green, R.drawable.ic_whatsapp_gold, R.drawable.ic_whatsapp_muted}[accentKind];
                        break;
                    case "telegram":
                        resId = new int[]{R.drawable.ic_telegram_white, R.drawable.ic_telegram_green, R.drawable.ic_telegram_gold, R.drawable.ic_telegram_muted}[accentKind];
                        break;
                    case "calendar":
                        resId = new int[]{R.drawable.ic_calendar_white, R.drawable.ic_calendar_green, R.drawable.ic_calendar_gold, R.drawable.ic_calendar_muted}[accentKind];
                        break;
                    case "servers":
                        resId = new int[]{R.drawable.ic_servers_white, R.drawable.ic_servers_green, R.drawable.ic_servers_gold, R.drawable.ic_servers_muted}[accentKind];
                        break;
                    case "lock":
                        resId = new int[]{R.drawable.ic_lock_white, R.drawable.ic_lock_green, R.drawable.ic_lock_gold, R.drawable.ic_lock_muted}[accentKind];
                        break;
                    default:
                        break;
                }
                // Unlike vector mode, no canvas transform is applied. The bitmap is scaled
                // straight into the bounds rectangle.
                RectF dst = new RectF(getBounds());
                // A null source rectangle draws the whole bitmap. The paint supplies the alpha and
                // colour filter, either the SRC_IN tint from the constructor or whatever
                // setColorFilter last set.
                canvas.drawBitmap(IconBitmaps.loadBitmap(resId), null, dst, paint);
                break;
        }
    }

    /**
     * Takes x,y pairs in the current canvas coordinates and needs an even count of at least two
     * values. For example, (20,20,29,29) moves to (20,20) and draws a line to (29,29). The path
     * stays open unless the last pair repeats the first.
     */
    public void drawPolyline(Canvas canvas, float... p) {
        Path pth = new Path();
        pth.moveTo(p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            pth.lineTo(p[i], p[i + 1]);
        }
        // Uses the shared paint as it stands, so inside the vector branch it picks up the stroke
        // settings and scaling already applied.
        canvas.drawPath(pth, paint);
    }

    @Override
    public final void setAlpha(int a) {
        // Vector icons ignore alpha, because their colour comes only from tint on each draw.
        // Bitmap kinds keep alpha on the paint and request a redraw.
        switch (kind){
            case 0:

                break;
            default:
                paint.setAlpha(a);
                invalidateSelf();
                break;
        }
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        switch (kind){
            case 0:

                break;
            default:
                // For kind 1 this replaces the SRC_IN tint filter set in the constructor, and
                // passing null leaves the bitmap with no filter.
                paint.setColorFilter(cf);
                invalidateSelf();
                break;
        }
    }

    @Override
    public final int getOpacity() {
        // Both branches report TRANSLUCENT, since strokes and bitmaps leave transparent pixels
        // within the bounds.
        switch (kind){
            case 0:
                return PixelFormat.TRANSLUCENT;
            default:
                return PixelFormat.TRANSLUCENT;
        }
    }
}
