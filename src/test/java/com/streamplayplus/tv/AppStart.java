/*
 * A single test that asserts nothing and reports only on standard output and in a PNG file, so it
 * fails only when something throws. Robolectric runs it on a 960 by 540 dp landscape television
 * screen with native graphics, so drawing the window produces real pixels.
 */
package com.streamplayplus.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AndroidKeyStoreProvider;
import standin.StandInServers;

/**
 * The app's start (README): starts the stand-in servers and the device keystore stand-in, launches MainActivity through the manifest under Robolectric, lets the
 * main looper settle until the start leaves the splash screen, prints the window's visible texts (and the hints of empty fields) and writes its picture to
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServers.start();
        AndroidKeyStoreProvider.install();
        UltraApp app = (UltraApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The splash wait is capped at 20 seconds; the loop runs at least once.
        long end = System.currentTimeMillis() + 20000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.screenName.equals("splash") && System.currentTimeMillis() < end);

        View window = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.screenName);
        printTexts(window);
        // The bitmap takes the decor view's laid-out size.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view not shown hides its whole subtree, so nothing under it prints.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("Hint: " + ((TextView) view).getHint());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
