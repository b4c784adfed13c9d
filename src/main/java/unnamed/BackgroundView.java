/*
 * Paints a full-view background whose style is fixed by a type number: a stretched login bitmap,
 * flat or angled dark gradients, a center-cropped home bitmap with a radial-gradient fallback, or
 * a translucent vertical darkening layer. The login and home bitmaps are decoded from assets into
 * static fields at most once and shared by every instance. onDraw rebuilds each gradient from the
 * current size and draws through one shared Paint, clearing its shader after use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

import com.streamplayplus.tv.MainActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Háttér View, amely a típusa szerint közvetlenül Paint-tel festi a Canvas-t.
 *
 * Típusok:
 *  - 0: login háttérkép (login_background.png)
 *  - 1: sötét lineáris gradient
 *  - 2: HOME háttérkép kitöltve; ha nincs, radial-gradient
 *  - 3: sötét gradient ferde fénysávval
 *  - 4: függőleges, áttetsző sötétítő réteg
 */
public class BackgroundView extends View {

    /**
     * Static so decoded assets outlive a single view; each stays null if its asset failed to open,
     * and drawing then falls back.
     */
    public static Bitmap loginBackground;
    public static Bitmap homeBackground;

    public final int  backgroundType;
    /**
     * Reused by every branch; bitmap filtering smooths the scaled images.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Only this constructor loads the login image, so a type 0 view built through the Context
     * constructor shows the plain fill unless an earlier instance loaded it.
     */
    public BackgroundView(MainActivity ctx) {
        super(ctx);
        backgroundType = 0;
        if (loginBackground == null) {
            try (InputStream is = ctx.getAssets().open("login_background.png")) {
                loginBackground = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                Log.w("MaxProLogin", "Local background unavailable");
            }
        }
    }

    /**
     * Type 4 overlay, excluded from accessibility services.
     */
    public BackgroundView(ViewOwner v) {
        super(v.context);
        this.backgroundType = 4;
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public BackgroundView(Context context, int backgroundType) {
        super(context);

        this.backgroundType       = backgroundType;

        // Decoded on the first type 2 view; a missing asset leaves the field null so onDraw uses
        // the radial gradient.
        if (backgroundType == 2 && homeBackground == null) {
            try (InputStream is = context.getAssets().open("home_background.png")) {
                homeBackground = BitmapFactory.decodeStream(is);
            } catch (IOException ignored) {
                // nincs home háttér — fallback a natív gradient
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
    switch (backgroundType) {
        case 0:
            canvas.drawColor(0xFF090807);
            float w = getWidth();
            float h = getHeight();

            if (loginBackground != null) {
                // Stretched to the view bounds without keeping the aspect ratio.
                canvas.drawBitmap(loginBackground, null, new RectF(0, 0, w, h), paint);
            }
            break;

        case 1:
            canvas.drawColor(0xFF090908);

            // With null positions the three colors are spaced evenly along the top-left to
            // bottom-right diagonal.
            LinearGradient bg = new LinearGradient(
                0,
                0,
                getWidth(),
                getHeight(),
                new int[]{0xFF181511, 0xFF080708, 0xFF12100C},
                null,
                Shader.TileMode.CLAMP
            );

            paint.setShader(bg);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setShader(null);
            break;

        case 2:
            float cx = getWidth();
            float cy = getHeight();

            // Alap háttér
            canvas.drawColor(0xFF1C1813);

            // Center-crop: the larger scale factor covers both dimensions and the overflow is
            // split evenly, e.g. view 1920x1080 with bitmap 1280x1024 gives scale max(1.5,
            // 1.05)=1.5, size 1920x1536, top (1080-1536)/2=-228, bottom 1308.
            if (homeBackground != null) {
                // A kép kitölti a nézetet, középre igazítva
                final float scale = Math.max(
                        (float) cx / homeBackground.getWidth(),
                        (float) cy / homeBackground.getHeight()
                );
                final float bw = homeBackground.getWidth()  * scale;
                final float bh = homeBackground.getHeight() * scale;
                canvas.drawBitmap(homeBackground, null,
                        new RectF((cx - bw) / 2f,
                                (cy - bh) / 2f,
                                (cx + bw) / 2f,
                                (cy + bh) / 2f),
                        paint);
            } else {
                // Centered at 63% of the width and 8% of the height above the top edge, radius 80%
                // of the width; CLAMP keeps the outer color beyond the radius.
                final Shader sceneGradient = new RadialGradient(
                        cx * 0.63f,
                        -cy * 0.08f,
                        cx * 0.80f,
                        new int[]{0xFF70573C, 0xFF2C261F, 0xFF1C1813},
                        new float[]{0f, 0.48f, 1f},
                        Shader.TileMode.CLAMP
                );
                paint.setShader(sceneGradient);
                canvas.drawRect(0, 0, cx, cy, paint);
                paint.setShader(null);
            }
            break;

        case 3:
            final float width = getWidth();
            final float height = getHeight();
            final Shader modernBackground = new LinearGradient(
                    0f, 0f, width, height,
                    new int[]{0xFF211C15, 0xFF080707, 0xFF16130E},
                    null, Shader.TileMode.CLAMP);
            paint.setShader(modernBackground);
            canvas.drawRect(0f, 0f, width, height, paint);
            // Cleared before the path fill below, otherwise setColor would be ignored and the band
            // painted with the gradient.
            paint.setShader(null);

            // Ferde fénysáv a háttéren.
            paint.setColor(0xFF362E23);
            // Leans left: at width 1000 it spans x 720 to 860 at the top and 120 to 300 at the
            // bottom.
            final Path accentRight = new Path();
            accentRight.moveTo(width * 0.72f, 0f);
            accentRight.lineTo(width * 0.86f, 0f);
            accentRight.lineTo(width * 0.30f, height);
            accentRight.lineTo(width * 0.12f, height);
            accentRight.close();
            canvas.drawPath(accentRight, paint);
            break;

        // Type 4 and any unknown type: top-to-bottom gradient, fairly dark at the top (alpha
        // 0xC0), nearly clear through the middle, almost opaque (0xED) at the bottom.
        default:
            final LinearGradient loginPanelBack =
                    new LinearGradient(
                    0f, 0f,
                    0f,
                    getHeight(),
                    new int[]{
                            0xC0080808, 0x10080808,
                            0x08080808, 0x88080808, 0xED161310},
                    new float[]{0f, .24f, .55f, .80f, 1f},
                    Shader.TileMode.CLAMP);
            paint.setShader(loginPanelBack);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setShader(null);
            break;
    }
}
}
